/*
 * libGDX application entry that builds a GameScreen around the ad SDK, fills an
 * AudioContext.Config with screen constructor references, animations and a start screen, and
 * passes it to screen.initialize. The other lifecycle methods forward to that screen after a null
 * check, so they do nothing once dispose has run. renderState gates drawing, and pause and resume
 * change it only in the cases their desktop checks allow.
 */
package com.dravorio.night.master;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.ui.AudioContext;
import com.ui.DebugLog;
import com.dravorio.night.GameplayScreen;
import com.dravorio.night.SplashScreen;
import com.dravorio.night.sdk.AdSdk;

import unnamed.HomeScreen;
import unnamed.ResourceKeys;
import unnamed.RewardScreen;
import unnamed.ScratchEraser;
import unnamed.StageCompleteScreen;
import unnamed.StageSelectScreen;
import unnamed.BoardModel;
import unnamed.TileMap;
import unnamed.HexagonStageController;

public class GameApp extends ApplicationAdapter {
    public FpsCounter fpsCounter;
    private GameScreen screen;
    /**
     * 1 lets render draw and 0 makes it return at once; only a desktop pause with
     * pauseRenderingOnDesktop sets 0, and resume sets it back to 1.
     */
    private int renderState = 1;
    public boolean pauseRenderingOnDesktop = false;
    private AdSdk platform;

    public GameApp(AdSdk platform) {
        this.platform = platform;
    }

    @Override
    public void create() {
        // The screen is built first because its constructor sets DebugLog.enabled from an SDK
        // flag, and that flag decides below whether an FpsCounter is made.
        screen = new GameScreen(platform);
        // This one emitter is reconfigured with setFrame, setAlpha and setDuration before each
        // addFrame call, so the order of those calls decides each frame's settings.
        AudioContext.Emitter framePlayer = new AudioContext.Emitter(ResourceKeys.label(""), 60, 0,
                ResourceKeys.label(""));
        AudioContext.Config config = new AudioContext.Config();
        config.width = 1080;
        config.height = 1920;
        config.defaultEmitter = new AudioContext.Emitter(framePlayer);
        config.title = ResourceKeys.label("");
        config.screens.put(ResourceKeys.label(""), GameplayScreen::new);
        config.screens.put(ResourceKeys.label(""), StageCompleteScreen::new);
        config.screens.put(ResourceKeys.label(""), RewardScreen::new);
        config.screens.put(ResourceKeys.label(""), HomeScreen::new);
        config.screens.put(ResourceKeys.label(""), StageSelectScreen::new);
        config.screens.put(ResourceKeys.label(""), BoardModel::new);
        config.screens.put(ResourceKeys.label(""), TileMap::new);
        config.screens.put(ResourceKeys.label(""), HexagonStageController::new);
        config.screens.put(ResourceKeys.label(""), ScratchEraser::new);
        framePlayer.setScale(0.92f);
        // The first animation gets five names and three frames, frames 0, 1 and 3, each at alpha
        // 0.9 and duration 0.36.
        AudioContext.Animation anim = new AudioContext.Animation();
        anim.names.add(ResourceKeys.label(""));
        anim.names.add(ResourceKeys.label(""));
        anim.names.add(ResourceKeys.label(""));
        anim.names.add(ResourceKeys.label(""));
        anim.names.add(ResourceKeys.label(""));
        framePlayer.setFrame(0);
        framePlayer.setAlpha(0.9f);
        framePlayer.setDuration(0.36f);
        anim.addFrame(framePlayer);
        framePlayer.setFrame(1);
        framePlayer.setAlpha(0.9f);
        framePlayer.setDuration(0.36f);
        anim.addFrame(framePlayer);
        framePlayer.setFrame(3);
        framePlayer.setAlpha(0.9f);
        framePlayer.setDuration(0.36f);
        anim.addFrame(framePlayer);
        config.animations.put(ResourceKeys.label(""), anim);
        // The second has one name and frames 0 to 3, four frames at 0.36 each.
        AudioContext.Animation anim1 = new AudioContext.Animation();
        anim1.names.add(ResourceKeys.label(""));
        framePlayer.setFrame(0);
        framePlayer.setAlpha(0.9f);
        framePlayer.setDuration(0.36f);
        anim1.addFrame(framePlayer);
        framePlayer.setFrame(1);
        framePlayer.setAlpha(0.9f);
        framePlayer.setDuration(0.36f);
        anim1.addFrame(framePlayer);
        framePlayer.setFrame(2);
        framePlayer.setAlpha(0.9f);
        framePlayer.setDuration(0.36f);
        anim1.addFrame(framePlayer);
        framePlayer.setFrame(3);
        framePlayer.setAlpha(0.9f);
        framePlayer.setDuration(0.36f);
        anim1.addFrame(framePlayer);
        config.animations.put(ResourceKeys.label(""), anim1);
        // The third is registered with no names and no frames.
        AudioContext.Animation anim2 = new AudioContext.Animation();
        config.animations.put(ResourceKeys.label(""), anim2);
        // In a debug build the second pair of assignments replaces the first, so both branches end
        // with SplashScreen as the start screen.
        if (DebugLog.isDebugBuild()) {
            config.startKey = ResourceKeys.label("");
            config.startScreen = GameplayScreen::new;
            config.startKey = ResourceKeys.label("");
            config.startScreen = SplashScreen::new;
        } else {
            config.startKey = ResourceKeys.label("");
            config.startScreen = SplashScreen::new;
        }
        screen.initialize(config);
        // fpsCounter stays null when logging is off, and render then skips both of its calls.
        if (DebugLog.enabled) {
            fpsCounter = new FpsCounter(screen);
        }
    }

    @Override
    public void dispose() {
        if (screen != null) {
            screen.dispose();
            // Clearing the field makes a second dispose harmless and stops render and resize from
            // reaching the disposed screen.
            screen = null;
        }
    }

    @Override
    public void pause() {
        // On desktop the app pauses only when pauseRenderingOnDesktop is set, stopping continuous
        // rendering and the render loop; elsewhere the screen is told to pause but renderState
        // stays 1.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            if (pauseRenderingOnDesktop) {
                renderState = 0;
                Gdx.graphics.setContinuousRendering(false);
                if (screen != null) {
                    screen.onPause();
                }
            }
        } else {
            if (screen != null) {
                screen.onPause();
            }
        }
    }

    @Override
    public void render() {
        if (renderState == 0) return;
        // markFrameStart runs before the clear and sampleFrame after screen.render, so each sample
        // covers the whole frame.
        if (fpsCounter != null) {
            fpsCounter.markFrameStart();
        }
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (screen != null) {
            screen.render();
        }
        if (fpsCounter != null) {
            fpsCounter.sampleFrame();
        }
    }

    @Override
    public void resize(int width, int height) {
        if (screen != null) {
            // The new size is not passed on; onResize takes no arguments.
            screen.onResize();
        }
    }

    @Override
    public void resume() {
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            Gdx.graphics.setContinuousRendering(true);
            Gdx.graphics.requestRendering();
            // Continuous rendering is always switched back on here, but onResume runs only if
            // pause had set renderState to 0, so it pairs with that pause's onPause call.
            if (renderState == 0) {
                renderState = 1;
                if (screen != null) {
                    screen.onResume();
                }
            }
        } else {
            renderState = 1;
            if (screen != null) {
                screen.onResume();
            }
        }
    }
}

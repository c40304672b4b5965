/*
 * Ties the game to an AdSdk host on top of AudioContext. The constructor reads launch properties
 * and the debug flag from the SDK, registers callbacks and requests remote config; initialize
 * creates the game manager, ad handler and reward controller, and onCreate loads config, starts
 * the controllers, settles the language and reports to the tracker. Update, pause and resume
 * forward to the game manager, and debug builds add a test key handler.
 */
package com.dravorio.night.master;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.ObjectMap;
import com.ui.BaseScreen;
import com.ui.DebugLog;
import com.ui.AudioContext;
import com.ui.Serializer;
import com.dravorio.night.GameplayScreen;
import com.dravorio.night.EventTracker;
import com.dravorio.night.sdk.AdSdk;
import com.dravorio.night.sdk.SdkCallbacks;

import unnamed.SettingsView;
import unnamed.RewardController;
import unnamed.LevelCompleteScene;
import unnamed.LuckyRewardScene;
import unnamed.ResourceKeys;

public class GameScreen extends AudioContext {
    public GameManager gameManager;
    public RewardAdHandler adHandler;
    public RewardController rewardController;
    public Serializer serializer = new Serializer();
    public AdSdk sdkHost;
    public SdkCallbacks sdkCallbacks;
    public ObjectMap<String, Object> launchParams;
    public EventTracker reporter;

    public GameScreen(AdSdk platform) {
        sdkHost = platform;
        sdkCallbacks = new SdkCallbacks(this);
        launchParams = sdkHost.getProperties();
        // GameApp.create reads DebugLog.enabled right after building this screen to decide whether
        // to create an FpsCounter, so the flag must be set in the constructor.
        DebugLog.enabled = sdkHost.getFlag(ResourceKeys.label(""), false);
        sdkHost.setStateListener(sdkCallbacks);
        this.reporter = new EventTracker(this);
        // Remote config is requested both through this scheduled task and directly below, and
        // onResume requests it again.
        TaskScheduler.schedule(6.6f, () -> {
            sdkHost.loadRemoteConfig();
        }, null, -1);
        sdkHost.loadRemoteConfig();
    }

    private void registerKeyHandler() {
        // Only debug builds get the test key handler; release builds return before setKeyHandler.
        if (!DebugLog.isDebugBuild()) {
            return;
        }
        setKeyHandler(new KeyHandler() {
            @Override
            public boolean keyDown(int keycode) {
                // keyDown returns false on every path, so it never reports a key as handled; it
                // also ignores keys while verbose logging is on or input is disabled.
                if (DebugLog.verbose) return false;
                if (!inputEnabled) {
                    return false;
                }
                // Key 3 runs before the gameplay check, so it works on any screen. With
                // clickCounter at 9, 9 % 7 = 2 picks the third text for both the stage and the
                // SDK, and the counter then becomes 10.
                if (keycode == Input.Keys.NUM_3) {
                    String[] texts = new String[]{
                            ResourceKeys.label(""),
                            ResourceKeys.label(""),
                            ResourceKeys.label(""),
                            ResourceKeys.label(""),
                            ResourceKeys.label(""),
                            ResourceKeys.label(""),
                            ResourceKeys.label("")
                    };

                    stage.setLanguage(texts[clickCounter % texts.length]);
                    sdkHost.setLanguage(texts[clickCounter % texts.length]);
                    clickCounter++;
                }
                if (DebugLog.enabled) {
                    DebugLog.log(ResourceKeys.label(""), keycode);
                }
                // All remaining keys act only when the current screen is a GameplayScreen;
                // otherwise the handler logs and stops.
                BaseScreen screen = gameManager.context.getCurrentScreen();
                GameplayScreen game = null;
                if (screen != null) {
                    if (screen instanceof GameplayScreen) {
                        game = (GameplayScreen) screen;
                    }
                }
                if (game == null) {
                    DebugLog.log(ResourceKeys.label(""));
                    return false;
                }
                switch (keycode) {
                    case Input.Keys.NUM_1:
                        game.openScreen(SettingsView.class);
                        break;
                    case Input.Keys.A:
                        game.openScreen(LuckyRewardScene.class, AdPointId.VIDEO_LUCKY_REWARD, 10000l);
                        break;
                    case Input.Keys.B:
                        game.openScreen(LevelCompleteScene.class);
                        break;
                    case Input.Keys.NUMPAD_2:
                        // 5E06 is 5,000,000 cash; here the amount is added before the event is
                        // sent, while the gold and energy keys send their event first.
                        gameManager.inventory.addCash(5E06);
                        gameManager.dispatchEvent(PlayerEventType.OnCashChangedAni);
                        break;
                    case Input.Keys.NUMPAD_3:
                        gameManager.dispatchEvent(PlayerEventType.OnGoldChangedAni);
                        gameManager.inventory.addGold(50000L);
                        break;
                    case Input.Keys.NUMPAD_4:
                        gameManager.dispatchEvent(PlayerEventType.OnEnergyChangedAni);
                        gameManager.player.addEnergy(1);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Whatever happens inside the if, settings.language is pushed to the stage and the SDK on
     * every call.
     */
    private void resolveLanguage() {
        // Determine language if not already set (e.g., first launch)
        String detected = ResourceKeys.label("");
        if (settings.language == null || settings.language.isEmpty()) {
            // Prefer the launch locale when it is a supported one, else fall back to the default
            if (launchParams.containsKey(ResourceKeys.label(""))) {
                // The locale property must be a String, or this cast throws; lowercasing makes the
                // match case-insensitive.
                String locale = ((String) launchParams.get(ResourceKeys.label(""))).toLowerCase();
                int match = -1;
                // The hash code only narrows the candidates and equals confirms, since different
                // strings can share a hash; below, only whether match is still -1 matters.
                switch (locale.hashCode()) {
                    case 3201:
                        if (locale.equals(ResourceKeys.label(""))) {
                            match = 1;
                        }
                        break;
                    case 3246:
                        if (locale.equals(ResourceKeys.label(""))) {
                            match = 2;
                        }
                        break;
                    case 3276:
                        if (locale.equals(ResourceKeys.label(""))) {
                            match = 0;
                        }
                        break;
                    case 3371:
                        if (locale.equals(ResourceKeys.label(""))) {
                            match = 5;
                        }
                        break;
                    case 3588:
                        if (locale.equals(ResourceKeys.label(""))) {
                            match = 3;
                        }
                        break;
                    case 3651:
                        if (locale.equals(ResourceKeys.label(""))) {
                            match = 4;
                        }
                        break;
                }
                // A locale that passes none of the equals checks leaves match at -1 and takes the
                // fallback label; when the property is absent, detected keeps its first value and
                // is stored.
                detected = match != -1 ? locale : ResourceKeys.label("");
            }
            settings.language = detected;
            settings.apply();
        }
        DebugLog.log(ResourceKeys.label(""), settings.language);
        stage.setLanguage(settings.language);
        sdkHost.setLanguage(settings.language);
    }

    @Override
    public void onResume() {
        // Order on resume: the base class, the game manager, onCreate on the current screen, then
        // a fresh remote config request.
        super.onResume();
        if (gameManager != null) {
            gameManager.onResume();
        }
        if (getCurrentScreen() != null) {
            getCurrentScreen().onCreate();
        }
        if (sdkHost != null) {
            sdkHost.loadRemoteConfig();
        }
    }

    @Override
    public void initialize() {
        // The three controllers exist before super.initialize runs; onCreate calls
        // rewardController.start without a null check, so initialize must come before it.
        gameManager = new GameManager(this);
        adHandler = new RewardAdHandler(this);
        rewardController = new RewardController(this);
        super.initialize();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A new ConfigLoader is made and loaded on each onCreate, before any controller starts.
        this.configLoader = new ConfigLoader(this);
        configLoader.load();

        if (gameManager == null) {
            gameManager = new GameManager(this);
        }
        rewardController.start();
        gameManager.start();
        resolveLanguage();
        reporter.reportAd(gameManager);
    }

    @Override
    protected void onAttached() {
        registerKeyHandler();
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (gameManager != null) {
            gameManager.update(delta);
        }
    }

    @Override
    public void releaseControllers() {
        // Each controller is released and then nulled, so a repeated call, and the null checks in
        // update, onPause and onResume, skip it.
        if (configLoader != null) {
            configLoader.dispose();
            configLoader = null;
        }
        if (gameManager != null) {
            gameManager.release();
            gameManager = null;
        }
        if (rewardController != null) {
            rewardController.release();
            rewardController = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (gameManager != null) {
            gameManager.onPause();
        }
        if (getCurrentScreen() != null) {
            getCurrentScreen().initialize();
        }
    }

    /**
     * Static, so the language cycle position is shared by every GameScreen and survives a new
     * screen being built.
     */
    static int clickCounter = 0;
}

/*
 * Startup screen that fills a loading bar and pushes GameplayScreen once startGameIfReady finds
 * four things true: the stage has signalled ready, gameTimer has reached timeLimit, consent is
 * given, and the game has not already started. timeLimit depends on an SDK flag and the platform,
 * and it can be shortened once the start switch loads. A per-frame update advances the clocks and
 * the percentage text. Launches are counted in preferences, and from the second launch on an open
 * ad is requested. On a first run outside debug builds, the user can toggle consent; withdrawing
 * it leads to a consent dialog whose decline exits the app.
 */
package com.dravorio.night;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.ui.AdWidget;
import com.ui.AudioContext;
import com.ui.BaseScreen;
import com.ui.PressButton;
import com.ui.ProgressBar;
import com.ui.TextLabel;
import com.beltatra.tween.EaseType;
import com.beltatra.tween.Tween;
import com.beltatra.tween.Tweens;
import com.dravorio.night.master.AdPointId;
import com.dravorio.night.master.GameManager;
import com.dravorio.night.master.GameScreen;

import unnamed.ResourceKeys;

public class SplashScreen extends BaseScreen {
    private PressButton consentButton;
    private AdWidget adHandle;
    private GameScreen game;
    /**
     * Total seconds since attach; in this class it is only written to log lines.
     */
    private float totalTime;
    private MainScene.Listener consentListener;
    private Tween progressTween;
    private AudioContext.KeyListener backKeyListener;
    private Preferences prefs;
    private boolean readyToStart;
    private GameManager dataHub;
    private ProgressBar loadingBar;
    private TextLabel percentLabel;
    private boolean started;
    private int launchCount = 0;
    /**
     * Minimum splash time in seconds. onAttached resets it to 15 when the flag is set, 3
     * otherwise, or 1 on desktop, and the repeating check can lower it to gameTimer + 3.
     */
    private float timeLimit = 1.0f;
    /**
     * Elapsed splash seconds, clamped to timeLimit at each update.
     */
    private float gameTimer;
    private String logTag = ResourceKeys.label("");
    /**
     * Starts true; only the consent toggle sets it false, after which the game waits for
     * acceptance.
     */
    private boolean consentAccepted = true;

    public SplashScreen() {
        setName(ResourceKeys.label(""));
    }

    private void hideLoadingPanel() {
        findChild(ResourceKeys.label("")).setEnabled(false);
    }

    /**
     * Called from the progress tween's end, the ready signal and both consent-accept paths. It
     * proceeds only when every gate passes, and the started flag stops a second transition.
     */
    private void startGameIfReady() {
        if (!readyToStart) {
            return;
        }
        if (started) {
            com.ui.DebugLog.log(logTag, ResourceKeys.label(""));
            return;
        }
        // Too early: the method returns, and a later call must retry once enough time has passed.
        if (gameTimer < timeLimit) {
            com.ui.DebugLog.log(logTag, ResourceKeys.label(""), gameTimer, timeLimit);
            return;
        }

        // With consent withdrawn, the consent dialog opens and started stays false, so accepting
        // in the dialog calls back into this method.
        if (!consentAccepted) {
            com.ui.DebugLog.log(logTag, ResourceKeys.label(""));
            MainScene dialog = (MainScene) openScreen(MainScene.class);
            dialog.setListener(consentListener);
            return;
        }
        started = true;
        if (!prefs.getBoolean(ResourceKeys.label(""), false)) {
            markFirstRunDone();
        }
        if (adHandle != null) {
            adHandle.dispose();
            adHandle = null;
        }

        // Example: on the first launch launchCount is 1, so no open ad is shown. From the second
        // launch on, it is requested here as well as in incrementLaunchCount.
        if (launchCount > 1) {
            game.sdkHost.showOpenAd(AdPointId.OPEN_AD);
        }
        com.ui.DebugLog.log(logTag, ResourceKeys.label(""), totalTime);
        game.pushScreen(GameplayScreen::new, 0.4f, h -> {
            h.stage.onNameChanged(ResourceKeys.label(""));
        });
        com.ui.DebugLog.log(logTag, ResourceKeys.label(""));
    }

    /**
     * Pauses the bar's running tweens and starts a QuadOut progress tween that calls
     * startGameIfReady when it finishes; callers pass timeLimit or 3.
     */
    private void animateProgress(float from) {
        loadingBar.pauseTweens();
        progressTween = Tweens.progressTo(from, 1.0f, EaseType.QuadOut);
        loadingBar.addTween(Tweens.sequence(
                progressTween,
                Tweens.callback(this::startGameIfReady)
        ));
    }

    private void scheduleReadyCheck() {
        // After 0.5 s, waits for a stage result; only a true result marks the screen ready and
        // tries to start.
        addTween(Tweens.delayedCallback(0.5f, () -> stage.awaitResult(ResourceKeys.label(""), (v, r) -> {
            if (r) {
                com.ui.DebugLog.log(logTag, ResourceKeys.label("") + totalTime);
                readyToStart = true;
                startGameIfReady();
            }
        })));
    }

    private void markFirstRunDone() {
        com.ui.DebugLog.log(logTag, ResourceKeys.label(""));
        prefs.putBoolean(ResourceKeys.label(""), true);
        prefs.flush();
    }

    /**
     * Reads, increments and saves the counter, so the first launch stores 1. It also assigns
     * prefs, which markFirstRunDone and startGameIfReady use.
     */
    private void incrementLaunchCount() {
        prefs = Gdx.app.getPreferences(ResourceKeys.label(""));
        launchCount = prefs.getInteger(ResourceKeys.label(""), 0);
        launchCount++;
        prefs.putInteger(ResourceKeys.label(""), launchCount);
        prefs.flush();
        com.ui.DebugLog.log(logTag, ResourceKeys.label(""), launchCount);

        if (launchCount > 1) {
            game.sdkHost.showOpenAdNow(AdPointId.OPEN_AD);
        }
    }

    @Override
    protected void onAttached() {
        game = (GameScreen) stage;
        dataHub = game.gameManager;
        findChild(ResourceKeys.label("")).setSize(stage.getWidth(), stage.getHeight());

        loadingBar = (ProgressBar) findChild(ResourceKeys.label(""));
        loadingBar.setPercent(0);
        percentLabel = (TextLabel) loadingBar.findChild(ResourceKeys.label(""));

        if (com.ui.DebugLog.isEnabled()) {
            style.setText(ResourceKeys.label(""), ResourceKeys.label(""));
        }

        // The flag selects both a label text and the minimum wait below.
        boolean isOrganic = game.sdkHost.getFlag(ResourceKeys.label(""), false);
        style.setText(ResourceKeys.label(""), isOrganic ? ResourceKeys.label("") : ResourceKeys.label(""));

        if (isOrganic) {
            com.ui.DebugLog.log(logTag, ResourceKeys.label(""));
            timeLimit = 15.0f;
        } else {
            timeLimit = 3.0f;
        }

        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            timeLimit = 1.0f;
        }
        com.ui.DebugLog.log(logTag, ResourceKeys.label("") + timeLimit);

        scheduleReadyCheck();
        incrementLaunchCount();
        animateProgress(timeLimit);
        scheduleUpdate();

        prefs = Gdx.app.getPreferences(ResourceKeys.label(""));
        boolean firstRun = prefs.getBoolean(ResourceKeys.label(""), false);
        style.setText(ResourceKeys.label(""), firstRun ? ResourceKeys.label("") : ResourceKeys.label(""));

        // The consent toggle appears only on a first run in a non-debug build; otherwise the
        // loading panel is hidden at once.
        if (!firstRun && !com.ui.DebugLog.isDebugBuild()) {
            consentButton = (PressButton) findChild(ResourceKeys.label(""));
            consentButton.addPressListener((PressButton.PressListener) button -> {
                // The button toggles consent. From withdrawn, it accepts, records the first run,
                // hides the panel and retries starting. From accepted, it withdraws consent, so
                // startGameIfReady opens the consent dialog instead.
                if (!consentAccepted) {
                    consentAccepted = true;
                    consentButton.style.setText(ResourceKeys.label(""), ResourceKeys.label(""));
                    markFirstRunDone();
                    hideLoadingPanel();
                    startGameIfReady();
                } else {
                    consentAccepted = false;
                    consentButton.style.setText(ResourceKeys.label(""), ResourceKeys.label(""));
                }
            });
        } else {
            hideLoadingPanel();
        }

        PressButton privacyBtn = (PressButton) findChild(ResourceKeys.label(""), ResourceKeys.label(""));
        privacyBtn.addPressListener((PressButton.PressListener) button -> game.sdkHost.openPrivacyPolicy());

        PressButton devPageBtn = (PressButton) findChild(ResourceKeys.label(""), ResourceKeys.label(""));
        devPageBtn.addPressListener((PressButton.PressListener) button -> game.sdkHost.openTermsPage());

        // Key codes 4 (back) and 131 quit the app
        AudioContext.KeyListener backKey = keyCode -> {
            if (keyCode == 4 || keyCode == 131) {
                Gdx.app.exit();
                return true;
            }
            return false;
        };
        stage.addKeyListener(backKey);
        backKeyListener = backKey;

        // Every second: cap the remaining wait at three seconds
        timer.schedule(1.0f, () -> {
            // Example: if the switch has loaded with timeLimit 15 and gameTimer 4, 11 s remain, so
            // timeLimit becomes 7 and the bar restarts with 3.
            if (game.sdkHost.isStartSwitchLoaded() && (timeLimit - gameTimer) > 3.0f) {
                timeLimit = gameTimer + 3.0f;
                com.ui.DebugLog.log(logTag, ResourceKeys.label("") + timeLimit);
                animateProgress(3.0f);
            }
        }, ResourceKeys.label(""), -1);

        game.sdkHost.stopRewardWatch();
        game.sdkHost.setBannerVisible(false);
        game.sdkHost.showBannerAd();
        stage.audioManager.stopSound(ResourceKeys.label(""));

        // onAccept uses consentButton, which is always set when this dialog can appear, because
        // only that button clears consentAccepted.
        consentListener = new MainScene.Listener() {
            @Override
            public void onAccept() {
                dataHub.context.reporter.reportEvent(1);
                consentAccepted = true;
                consentButton.style.setText(ResourceKeys.label(""), ResourceKeys.label(""));
                markFirstRunDone();
                hideLoadingPanel();
                startGameIfReady();
            }

            @Override
            public void onDecline() {
                dataHub.context.reporter.reportEvent(2);
                Gdx.app.exit();
            }
        };

    }

    @Override
    protected void onDispose() {
        super.onDispose();
        game.gameManager.removeListener(this);
        // The key listener is removed only when onAttached got far enough to register it.
        if (backKeyListener != null) {
            game.removeKeyListener(backKeyListener);
        }
    }

    /**
     * Acts as the per-frame update: it advances the scheduled timer and both clocks, caps
     * gameTimer, and refreshes the label. For example, a bar at 0.456 shows 45 followed by the
     * suffix label.
     */
    @Override
    public void onResize(float deltaTime) {
        timer.update(deltaTime);
        gameTimer += deltaTime;
        totalTime += deltaTime;
        if (gameTimer >= timeLimit) {
            gameTimer = timeLimit;
        }
        if (loadingBar != null && percentLabel != null) {
            percentLabel.setText((int) (loadingBar.getPercent() * 100) + ResourceKeys.label(""));
        } else {
            com.ui.DebugLog.log(logTag, ResourceKeys.label("") + loadingBar, ResourceKeys.label("") + percentLabel);
        }
    }
}

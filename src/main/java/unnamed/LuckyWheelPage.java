/*
 * Builds the lucky wheel page from a loaded UI package, wires a video button, a gold button and a
 * close button to a WheelSpinView, and keeps the info and coin-count labels current. onCreate
 * fetches the shared reward controller, looks up the widgets, registers player and ad events and
 * only then creates the wheel, so widget lookups must come before anything that refreshes them. A
 * rewarded spin-turn video requests spin mode 1, the gold button requests mode 2, and onUpdate
 * refreshes the countdown text once per second.
 */
package unnamed;

import com.ui.DebugLog;
import com.ui.PressButton;
import com.ui.TextLabel;
import com.ui.Widget;
import com.beltatra.tween.Tweens;
import com.dravorio.night.GameplayScreen;
import com.dravorio.night.master.AdPointId;
import com.dravorio.night.master.PlayerEventType;
import com.dravorio.night.master.ResultCode;

public class LuckyWheelPage extends BasePage {
    public static String logTag = "LuckyWheelPage";
    private PressButton videoButton;
    private PressButton goldButton;
    private TextLabel infoLabel;
    private TextLabel coinCountLabel;
    private PressButton closeButton;
    /**
     * Seconds accumulated since the last periodic refresh in onUpdate.
     */
    private float refreshTimer;
    private RewardController spinModel;
    /**
     * Set by the first video press; later presses request the ad with false instead of true until
     * a rewarded close clears the flag in the debug branch.
     */
    private boolean videoAdRequested;
    private Widget wheelNode;
    private WheelSpinView wheel;

    public LuckyWheelPage() {
        screen.loadPackage("res/pn_module_spin.fui");
        addSkinChild("module_spin/\u5e78\u8fd0\u8f6c\u76d8\u9875\u9762");
        setSize(screen.getWidth(), screen.getHeight());
    }

    private void startRewardSpin() {
        wheel.spinToResult();
    }

    /**
     * The info countdown is shown only while the free chance has time remaining. The gold button's
     * style tab switches between free and normal, and the coin count is refreshed as well.
     */
    private void refreshInfo() {
        if (spinModel.spinHelper.getFreeChanceRemainingMillis() > 0) {
            infoLabel.setEnabled(true);
            infoLabel.setToken("time", DebugLog.formatTime(spinModel.spinHelper.getFreeChanceRemainingMillis()));
            infoLabel.applyTokens();
        } else {
            infoLabel.setEnabled(false);
        }
        goldButton.style.setText("tab", spinModel.spinHelper.isFreeSpin() ? "free" : "normal");
        videoButton.setTitle(spinModel.spinHelper.getFreeChanceText());
        refreshCoinCount();
    }

    private void refreshCoinCount() {
        coinCountLabel.setToken("count", spinModel.spinHelper.getRemainingCoinSpins());
        coinCountLabel.applyTokens();
    }

    /**
     * The listeners read the wheel field when they fire, because the wheel itself is created later
     * in initWheel. Debug builds take rewards from OnAdClose, which carries the ad id and a
     * rewarded flag and is skipped with fewer than two arguments or on an unrewarded close; other
     * builds use the ad listener, which receives only the id.
     */
    private void registerEvents() {
        gameManager.addListener(this, PlayerEventType.LuckySpinChanged, () -> {
            refreshButtonStates();
        });

        gameManager.addListener(this, PlayerEventType.LuckySpinRewarding, () -> {
            startRewardSpin();
        });
        if (DebugLog.isDebug()) {
            gameManager.addCallbackListener(this, PlayerEventType.OnAdClose, args -> {
                if (args == null || args.length <= 1) return;
                AdPointId adId = (AdPointId) args[0];
                boolean isRewarded = (boolean) args[1];
                DebugLog.log("视频关闭", adId, isRewarded);
                if (!isRewarded) return;
                if (AdPointId.VIDEO_SPIN_TURN == adId) {
                    videoAdRequested = false;
                    wheel.requestSpin(1);
                }
            });
        } else {
            gameManager.addAdListener(this, adId -> {
                if (AdPointId.VIDEO_SPIN_TURN == adId) {
                    wheel.requestSpin(1);
                }
            });
        }
    }

    /**
     * While isSpinBusy is true, the two buttons, the coin count and the info label fade out over
     * 0.3 s and the buttons stop taking touches; otherwise all of them fade back in.
     */
    private void refreshButtonStates() {
        boolean canSpin = spinModel.spinHelper.isSpinBusy();
        videoButton.addTween(Tweens.fadeTo(0.3f, canSpin ? 0 : 1));
        goldButton.addTween(Tweens.fadeTo(0.3f, canSpin ? 0 : 1));
        coinCountLabel.addTween(Tweens.fadeTo(0.3f, canSpin ? 0 : 1));
        infoLabel.addTween(Tweens.fadeTo(0.3f, !canSpin ? 1 : 0));
        goldButton.setTouchable(!canSpin);
        videoButton.setTouchable(!canSpin);
    }

    private void refreshInfoPeriodically() {
        refreshInfo();
    }


    private void initWheel() {
        wheel = new WheelSpinView(wheelNode);
        // The close button is enabled only while the wheel reports a full state. After each spin,
        // a new video ad show is tracked if another video is allowed.
        wheel.setListener(new WheelSpinView.WheelListener() {
            @Override
            public void onSpinStateChanged(boolean full) {
                closeButton.setEnabled(full);
            }

            @Override
            public void onSpinEnd() {
                if (spinModel.spinHelper.canWatchVideo()) {
                    gameplay.sdkHost.trackAdShow(AdPointId.VIDEO_SPIN_TURN);
                }
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        gameplay.sdkHost.setBannerVisible(true);
    }

    /**
     * spinHelper.reset runs before the first refreshInfo, so the labels show the reset state; the
     * banner is hidden here and shown again in onShow.
     */
    @Override
    protected void onCreate() {
        spinModel = gameplay.rewardController;
        if (spinModel.spinHelper.canWatchVideo()) {
            gameplay.sdkHost.trackAdShow(AdPointId.VIDEO_SPIN_TURN);
        }
        gameplay.rewardController.analytics.trackLuckyWheel();
        DebugLog.log(logTag, "afterFuiComponent");
        wheelNode = findChild(new String[]{"m_wheelNode"});
        videoButton = (PressButton) findChild(new String[]{"m_btnVideo"});
        goldButton = (PressButton) findChild(new String[]{"m_btnGold"});
        infoLabel = (TextLabel) findChild(new String[]{"m_info"});
        coinCountLabel = (TextLabel) findChild(new String[]{"coinCounText"});
        closeButton = (PressButton) findChild(new String[]{"closeBtn"});

        spinModel.spinHelper.reset();
        gameplay.sdkHost.refreshSdkState();
        gameplay.sdkHost.setBannerVisible(false);
        registerEvents();
        scheduleUpdate();
        initWheel();
        refreshInfo();
    }

    /**
     * refreshTimer keeps the remainder, so frames of 0.6 and 0.6 seconds trigger one refresh and
     * carry 0.2; at most one refresh runs per frame.
     */
    @Override
    public void onUpdate(float df) {
        super.onUpdate(df);
        refreshTimer += df;
        if (refreshTimer >= 1.0f) {
            refreshInfoPeriodically();
            refreshTimer -= 1.0f;
        }
    }

    @Override
    protected void bindButtons() {

        // If checkSpinAllowed(1) fails, the current screen shows its result code; otherwise the ad
        // is requested, with true only on the first press.
        videoButton.addPressListener((PressButton.PressListener) i -> {
            DebugLog.log(logTag, "m_btnVideo");
            ResultCode code = spinModel.spinHelper.checkSpinAllowed(1);
            if (code.isOk()) {
                if (!videoAdRequested) {
                    videoAdRequested = true;
                    gameplay.adHandler.requestAd(AdPointId.VIDEO_SPIN_TURN, true);
                } else {
                    gameplay.adHandler.requestAd(AdPointId.VIDEO_SPIN_TURN, false);
                }
            } else {
                GameplayScreen gameplayScreen = (GameplayScreen) stage.getCurrentScreen();
                gameplayScreen.showResult(code);
            }
        });
        // Gold spins use mode 2 and update the remaining coin-spin count right away.
        goldButton.addPressListener((PressButton.PressListener) i -> {
            DebugLog.log(logTag, "m_btnGold");
            wheel.requestSpin(2);
            refreshCoinCount();
        });
        closeButton.addPressListener((PressButton.PressListener) i -> close());
    }
}

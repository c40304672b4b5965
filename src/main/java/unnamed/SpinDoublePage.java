/*
 * Shows the reward-doubling page after a spin-wheel win. When views are bound it shows an ad for
 * its ad point, plays sounds and fills labels from the current win. A finished video reported to
 * the ad listener claims the win doubled, while the close button claims it single. currentReward
 * is set only by refreshReward, from onUpdate, so that must run before updateLabels reads it.
 */
package unnamed;

import com.dravorio.night.master.AdPointId;
import com.dravorio.night.sdk.AdSdk;
import com.beltatra.tween.Tween;
import com.beltatra.tween.Tweens;
import com.ui.PressButton;
import com.ui.UiNode;
import com.ui.Widget;

public class SpinDoublePage extends BasePage {
    /**
     * The same ad point is used to show the ad and to match the listener callback.
     */
    private AdPointId adPointId = AdPointId.VIDEO_SPIN_DOUBLE;
    private PressButton videoButton;
    private Widget goldNode;
    private UiNode parLabel, endLabel;
    private final RewardController rewardController;
    private LuckySpinPanel rewardModel;

    private LuckySpinPanel.SpinWinEntity currentReward;

    public SpinDoublePage() {
        stage.loadPackage("res/pn_module_spin.fui");
        setLayout("module_spin/reward/转盘奖励翻倍页面");
        rewardController = game.rewardController;
        rewardModel = rewardController.spinHelper;
        // The page is sized to the full stage.
        int i = (int) stage.getWidth(), i1 = (int) stage.getHeight();
        setSize(i, i1);
    }
private void updateLabels(){
    // Reads currentReward fields directly, so it must be non-null by now.
    goldNode.style.setText("tab",  currentReward.prizeTypeName);
    parLabel.setShader("+" + currentReward.iconView);
    endLabel.setShader("+" + currentReward.getValueText());
}
    private void registerSpinListener(){
        // 转盘看视频领奖结束
        gameManager.addAdListener(this, adPointId1 -> {
            // Only callbacks for this page's ad point claim the reward; all others are ignored.
            if (adPointId == adPointId1){
                // 领取2倍奖励
                rewardController.analytics.trackDoubleCoins(2, 1);
                rewardModel.claimWin(2);

                // 领取了双倍金币就关闭界面
                closePage();
            }
        });
    }
    @Override
    protected void onEnter() {
        super.onEnter();
    }
    @Override
    protected void bindViews() {
        videoButton = (PressButton) findChild("m_btnVideo");
        goldNode = findChild("m_goldNode");
        parLabel = (UiNode) goldNode.findChild("m_parLabel");
        endLabel = (UiNode) goldNode.findChild("m_endLabel");


        AdSdk adSdk = game.sdkHost;
        // The ad is shown as soon as views are bound, before either button is pressed.
        adSdk.showAdWithParams(adPointId.fullPositionId, adPointId.statisTag);
        game.sdkHost.trackAdShow(adPointId);
        rewardController.analytics.trackAdPoint(adPointId);

        // 展示音效
        stage.audioManager.playSound("module_spin/sound/sound_转盘获奖时");

        Tween tween = Tweens.delayedCallback(1.0F, () -> {
            stage.audioManager.playSoundThrottled("module_spin/sound/sound_大金币闪光音效-循环", 0.6f, 4);
        });
        // A repeat of -1 keeps the one-second delayed callback looping, so the sound keeps
        // replaying while the tween stays active.
        tween.setRepeat(-1);
        addTween(tween);

        registerSpinListener();
        updateLabels();
    }

    @Override
    public void onUpdate(Object[] paramData) {
        super.onUpdate(paramData);
        refreshReward();
    }



    @Override
    protected void bindButtons() {
        PressButton closeButton = (PressButton) findChild("m_closeBtn");

        closeButton.addPressListener((PressButton.PressListener) button -> {
            // 关闭视为不翻倍, 用1倍奖励
            rewardModel.claimWin(1);
            // The close path claims the single reward before tracking and before it tries to show
            // an ad.
            rewardController.analytics.trackDoubleCoins(2, 2);

            game.rewardController.tryShowAd(adPointId);

            closePage();
        });

        videoButton.addPressListener((PressButton.PressListener) button -> {
            com.ui.DebugLog.log("close>m_btnVideo");
            // The second argument is true only on the first press of the video button.
            game.adHandler.requestAd(adPointId, videoButton.getPressCount() == 1);
        });
    }

    void refreshReward(){
        currentReward = rewardModel.getCurrentWinEntity();
    }
}

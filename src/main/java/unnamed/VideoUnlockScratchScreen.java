/*
 * Page that offers a rewarded video to unlock a scratch card and shows how many plays remain until
 * unlock. bindModel takes the reward controller from the stage. onInitView finds the video button,
 * registers the ad listener and fills in the count. bindButtons wires the close and video buttons.
 * When the ad callback reports the scratch-unlock point, the helper marks the card unlocked and
 * the page closes; onRelease removes the listener.
 */
package unnamed;

import com.ui.DebugLog;
import com.ui.PressButton;
import com.beltatra.tween.EaseType;
import com.beltatra.tween.Tweens;
import com.dravorio.night.master.AdPointId;

/**
 * 刮刮卡解锁广告补充弹窗
 */
public class VideoUnlockScratchScreen extends BasePage {

    private PressButton videoButton;

    //数据层
    private RewardController model;

    public VideoUnlockScratchScreen() {
        super();
        createView("module_scratch/guaguaka_lock/刮刮卡锁定页面");
    }


    /**
     * 刷新广告剩余次数
     */
    private void refreshCount() {
        int rewardCount = model.scratchHelper.getPlaysUntilUnlock();
        // The token is set first and only appears in the label once applyTokens runs.
        videoButton.titleLabel.setToken("count", rewardCount);
        videoButton.titleLabel.applyTokens();
    }


    private void registerAdListener() {
        gameManager.addAdListener(this, e -> {
            // Only callbacks for this page's ad point are handled; other ad points are ignored.
            if (AdPointId.VIDEO_SCRATCH_UNLOCK == e) {
                //获得一次奖励
                model.scratchHelper.markUnlocked();
                closePage();
            }
        });
    }


    @Override
    protected void playEnterAnimation() {
        prepareLayout();
        // Runs a fade tween, then calls onEnterComplete once it finishes.
        runTween(Tweens.sequence(
                Tweens.fadeTo(0, 1, EaseType.Linear),
                Tweens.callback(() -> {
                    onEnterComplete();
                })
        ));
    }

    @Override
    public boolean onBackPressed() {
        closePage();
        return true;
    }

    @Override
    protected void onHide() {
        super.onHide();
    }

    @Override
    protected void onInitView() {
        game.sdkHost.trackAdShow(AdPointId.VIDEO_SCRATCH_UNLOCK);
        videoButton = (PressButton) findChild("m_btnVideo");
        registerAdListener();
        refreshCount();

        //绑定广告控制
        model.analytics.trackAdPoint(AdPointId.VIDEO_SCRATCH_UNLOCK);
        stage.audioManager.playSound("common/sound/sound_刮刮卡上锁提示");

        stage.audioManager.playSound("common/sound_new/sound_锁头震动");
    }

    @Override
    protected void bindModel() {
        super.bindModel();
        // model must be set here before onInitView runs, because refreshCount and the tracking
        // call both read it.
        model = ((com.dravorio.night.master.GameScreen) stage).rewardController;
    }

    @Override
    public void onRelease() {
        // Removing the listener before the base release stops later ad callbacks from reaching
        // this page.
        gameManager.removeListener(this);
        super.onRelease();
    }


    @Override
    public void onEvent(Object[] data) {
        super.onEvent(data);
        int type = (int) data[0];
    }


    @Override
    protected void playExitAnimation() {
        // Runs a fade tween, then disposes the page.
        runTween(Tweens.sequence(
                Tweens.fadeTo(0, 0, EaseType.Linear),
                Tweens.disposeAfter()
        ));
    }

    @Override
    protected void onLeave() {
        super.onLeave();
    }

    @Override
    protected void bindButtons() {
        // videoButton is assigned in onInitView, which must have run before this method.
        final PressButton closeBtn = (PressButton) findChild("m_closeBtn");
        closeBtn.addPressListener((PressButton.PressListener) b -> {
            //回到刮刮卡页面
            getGameplay().close(ScratchPage.class);
            closePage();
        });
        videoButton.addPressListener((PressButton.PressListener) b -> {
            DebugLog.log("close>m_btnVideo");
            // The second argument is true only when the button has been pressed exactly once.
            game.adHandler.requestAd(AdPointId.VIDEO_SCRATCH_UNLOCK, (videoButton.getPressCount() == 1));
        });
    }

}

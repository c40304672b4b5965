/*
 * Dialog that offers a doubled box reward through a rewarded video, or a single reward through the
 * close button. onCreate looks up the widgets, starts a looping sound, reports the ad point and
 * subscribes to ad results; bindButtons then uses the video button found there. A finished video
 * for VIDEO_SCRATCH_BOX_DOUBLE claims the reward with multiplier 2, and the close button sets
 * multiplier 1; both paths record a claim event and close the page.
 */
package unnamed;

import com.ui.DebugLog;
import com.ui.PressButton;
import com.ui.UiNode;
import com.ui.Widget;
import com.beltatra.tween.Tween;
import com.beltatra.tween.Tweens;
import com.dravorio.night.master.AdPointId;
import com.scratch.config.BoxConfig;
import com.scratch.config.ScratchConst;

public class BoxRewardDialog extends BasePage {
    private PressButton btnVideo;
    private BoxConfig.BoxMeta boxMeta;
    private Widget goldNode;
    private UiNode labelBonusA;
    private UiNode labelBonusB;
    /**
     * Set on the first accepted press of the video button so that later presses do not request
     * another ad.
     */
    private boolean rewardClaimed;
    private String logTag;
    /**
     * Profile model taken from the reward controller; boxMeta is read from it once in the
     * constructor and cached.
     */
    private final ProfileModel boxSession;

    public BoxRewardDialog() {
        this.rewardClaimed = false;
        this.logTag = "BoxRewardsTipsDialog";
        this.stage.loadPackage("res/pn_module_scratch.fui");
        this.addSkinChild("module_scratch/boxReward/\u5b9d\u7bb1\u53cc\u500d\u5956\u52b1\u9875\u9762");
        this.boxSession = game.rewardController.profileModel;
        this.boxMeta = this.boxSession.getBoxMeta();
        this.setSize(this.stage.getWidth(), this.stage.getHeight());
    }

    private void bindAdReward() {
        // The listener receives every ad point, and only the box-double point claims and closes,
        // so other finished videos leave this dialog open.
        this.eventBus.addAdListener(this, adPoint -> {
            if (AdPointId.VIDEO_SCRATCH_BOX_DOUBLE == adPoint) {
                this.boxSession.claimReward();
                this.boxSession.setMultiplier(2);
                // The second argument separates this video path (1) from the close-button path
                // (2).
                game.rewardController.analytics.trackClaimBox(1, 1);
                this.closePage();
            }
        });
    }

    private void updateRewardTexts() {
        this.goldNode.style.setText("tab", ScratchConst.rewardTypeName(this.boxMeta.rewardType));
        this.labelBonusA.setTitle("+" + this.boxMeta.getBonusA());
        this.labelBonusB.setTitle("+" + this.boxMeta.getBonusB());
    }

    @Override
    protected void onOpen() {
        // Starts fully transparent so the fade brings the dialog in; the texts are filled again
        // once the fade step has finished.
        setPivot(0.0F, 0.0F);
        setAlpha(0.0F);
        addTween(Tweens.sequence(new Tween[]{Tweens.fadeTo(0.0F, 1.0F),
                Tweens.callback(()->{
                    updateRewardTexts();
                })
        }));
    }

    @Override
    public boolean onBackPressed() {
        closePage();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate() {
        this.boxSession.prepare();
        this.btnVideo = (PressButton) findChild("m_btnVideo");
        this.goldNode = findChild("m_goldNode");
        // Both bonus labels are children of the gold node, so goldNode must be found first.
        this.labelBonusA = (UiNode) this.goldNode.findChild("m_parLabel");
        this.labelBonusB = (UiNode) this.goldNode.findChild("m_endLabel");
        game.sdkHost.trackAdShow(AdPointId.VIDEO_SCRATCH_BOX_DOUBLE);
        game.rewardController.analytics.trackAdPoint(AdPointId.VIDEO_SCRATCH_BOX_DOUBLE);
        Tween loopSound = Tweens.delayedCallback(1.0F, () -> {
            this.stage.audioManager.playSoundThrottled("module_scratch/sound/sound_大金币闪光音效-循环", 0.6F, 4);
        });
        loopSound.setRepeat(-1);
        this.addTween(loopSound);
        // Subscribed during creation, before the video button can be pressed, so the ad result has
        // a listener.
        this.bindAdReward();
        // Needs goldNode and both labels, which are assigned above.
        this.updateRewardTexts();
    }

    @Override
    protected void onShow() {
        super.onShow();
        Widget modalLayer = this.background;
        // Without a background layer the whole modal sequence is skipped and only a log line is
        // written.
        if (modalLayer == null) {
            DebugLog.log(logTag, "m_modalLayer == null");
            return;
        }
        // The layer takes no input during the one-second wait and is enabled again only after it
        // has been hidden.
        modalLayer.setEnabled(false);
        this.background.addTween(Tweens.sequence(
                // 延迟执行
                Tweens.wait(1f),
                // 隐藏
                Tweens.fadeTo(0, 0),
                // 启用遮罩层
                Tweens.callback(() -> {
                    this.background.setEnabled(true);
                }),
                // 渐显
                Tweens.fadeTo(0.3f, 0.8f)));

    }

    @Override
    protected void onHide() {
        // Disposal is the last step, so the dialog is removed only after the fade has completed.
        addTween(
                Tweens.sequence(new Tween[]{
                        Tweens.fadeTo(0.2f, 1f),
                        // 空动画，钩子函数：在上一个动画执行完成后调用函数
                        Tweens.callback(()->{}),
                        // 空动画
                        Tweens.disposeAfter(),
                })
        );
    }

    @Override
    protected void bindButtons() {
        ((PressButton) findChild("m_closeBtn")).addPressListener((com.ui.PressButton.PressListener) i -> {
                    // Close path: records claim type 2 and sets multiplier 1 without calling
                    // claimReward here.
                    game.rewardController.analytics.trackClaimBox(1, 2);
                    this.boxSession.setMultiplier(1);
                    closePage();
                }
        );
        // 看视频领取奖励按钮
        btnVideo.addPressListener((com.ui.PressButton.PressListener) i -> {
            // This guard lets the button make at most one ad request per dialog instance.
            if (!rewardClaimed) {
                DebugLog.log("close>m_btnVideo");
                // requestAd gets true only when the button reports exactly one press.
                if (btnVideo.getPressCount() == 1) {
                    game.adHandler.requestAd(AdPointId.VIDEO_SCRATCH_BOX_DOUBLE, true);
                } else {
                    game.adHandler.requestAd(AdPointId.VIDEO_SCRATCH_BOX_DOUBLE, false);
                }
                rewardClaimed = true;
            }
        });
    }
}

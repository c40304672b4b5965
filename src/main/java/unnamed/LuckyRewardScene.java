/*
 * Runs a reward page with two outcomes: an ad result for its own point pays triple gold, and the
 * close button pays the base amount. Either way the page opens StageResultScene with the amount
 * and closes itself.
 */
package unnamed;

import com.dravorio.night.master.AdPointId;
import com.ui.PressButton;

/**
 * 幸运奖励页: 参数 (AdPointId, 奖励金币)。看视频领 3 倍(到 StageResultScene),
 * 关闭则按原数领取; 进入/离开时按节奏预载/播放插屏。
 */
public class LuckyRewardScene extends BasePage {
    private AdPointId adPoint;
    private long reward;

    public LuckyRewardScene() {
        createView(ResourceKeys.label(""));
        setSize(stage.getWidth(), stage.getHeight());
    }

    @Override
    public void setArgs(Object[] args) {
        // Expects args[0] to be an AdPointId and args[1] a boxed Long; any other type in either
        // slot throws ClassCastException.
        adPoint = (AdPointId) args[0];
        reward = (long) args[1];
    }

    @Override
    protected void onCreate() {
        gameManager.rewardCounter.incrementLuckyReward();
        game.adHandler.tryShowReward(adPoint);
        // Only a result for this page's own ad point pays out, as reward times three with reward
        // type 2, so a base reward of 100 becomes 300.
        gameManager.addAdListener(this, point -> {
            if (point == adPoint) {
                claim(reward * 3, 2);
            }
        });
    }

    @Override
    protected void bindButtons() {
        ((PressButton) findChild(ResourceKeys.label(""))).addPressListener((PressButton.PressListener) b ->
                game.adHandler.requestAd(adPoint, true));
        ((PressButton) findChild(ResourceKeys.label(""))).addPressListener((PressButton.PressListener) b -> {
            game.adHandler.canShowAd(adPoint);
            // The close button claims the base amount with reward type 1.
            claim(reward, 1);
        });
    }

    private void claim(long gold, int rewardType) {
        game.openScreen(StageResultScene.class, adPoint, gold, rewardType, true);
        close();
    }
}

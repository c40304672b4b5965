/*
 * Page that grants hint tips for watching a rewarded video, for 30000 coins (one tip) or for
 * 250000 coins (ten tips). It counts tips earned while open and dispatches that count when the fly
 * animation is flushed. setupAds must run before bindTipButtons, because the button lookups use
 * the widgets it stores.
 */
package unnamed;

import com.ui.PressButton;
import com.ui.Widget;
import com.dravorio.night.master.AdPointId;
import com.dravorio.night.master.PlayerEventType;
import com.dravorio.night.master.ResultCode;

public class TipsRewardPresenter extends BasePage {
    private int tipsEarned = 0;
    private Widget tipsLoader;
    private Widget smallTipsAd;
    private Widget largeTipsAd;

    public TipsRewardPresenter() {
        AdAppContext.setTitle(ResourceKeys.label(""));
        setTitle(ResourceKeys.label(""));
        setSize(stage.getWidth(), stage.getHeight());
    }

    private void registerTipsListener() {
        // Only the get-tips video point grants a tip; other ad ids reaching this listener change
        // nothing.
        gameManager.addAdListener(this, id -> {
            if (AdPointId.VIDEO_IOS_GET_TIPS == id) {
                gameManager.tips.addTips(1);
                ++tipsEarned;
                refreshTips();
            }
        });
    }

    @Override
    protected void flushTipsFlyAnimation() {
        super.flushTipsFlyAnimation();
        // The event is sent only when at least one tip was earned on this page.
        if (tipsEarned > 0) {
            gameManager.dispatchEvent(PlayerEventType.showTipsFlyAni, tipsEarned);
        }
    }

    @Override
    protected void setupAds() {
        tipsLoader = findChild(ResourceKeys.label(""));
        smallTipsAd = findChild(ResourceKeys.label(""));
        largeTipsAd = findChild(ResourceKeys.label(""));
        smallTipsAd.findChild(ResourceKeys.label("")).setTitle(ResourceKeys.label(""));
        largeTipsAd.findChild(ResourceKeys.label("")).setTitle(ResourceKeys.label(""));

        registerTipsListener();
        game.sdkHost.trackAdShow(AdPointId.VIDEO_IOS_GET_TIPS);
    }

    @Override
    protected void bindTipButtons() {
        PressButton button = (PressButton) tipsLoader.findChild(ResourceKeys.label(""));
        // The second argument is true only when the button reports a press count of 1.
        button.addPressListener((com.ui.PressButton.PressListener) v -> game.adHandler.requestAd(AdPointId.VIDEO_IOS_GET_TIPS, button.getPressCount() == 1));

        PressButton smallButton = (PressButton) smallTipsAd.findChild(ResourceKeys.label(""));
        smallButton.addPressListener((com.ui.PressButton.PressListener) v -> {
            // 30 * 1000L is 30000 coins. When tryConsumeCoins returns false, nothing is granted
            // and a not-enough-gold result is shown.
            boolean valid = gameManager.inventory.tryConsumeCoins(30 * 1000L);
            if (valid) {
                gameManager.tips.addTips(1);
                ++tipsEarned;
                refreshTips();
            } else {
                getGameplay().showResult(ResultCode.notGold);
            }
        });

        PressButton largeButton = (PressButton) largeTipsAd.findChild(ResourceKeys.label(""));
        largeButton.addPressListener((com.ui.PressButton.PressListener) v -> {
            // Ten tips for 250000 coins works out to 25000 per tip, against 30000 for a single
            // tip.
            boolean valid = gameManager.inventory.tryConsumeCoins(250000L);
            if (valid) {
                gameManager.tips.addTips(10);
                tipsEarned += 10;
                refreshTips();
            } else {
                getGameplay().showResult(ResultCode.notGold);
            }
        });

        PressButton closeButton = (PressButton) findChild(ResourceKeys.label(""));
        // Closing only refreshes the tips display.
        closeButton.addPressListener((com.ui.PressButton.PressListener) v -> refreshTips());
    }
}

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
        NetworkUtils2.setTitle(ResourceKeys.label(""));
        setTitle(ResourceKeys.label(""));
        setSize(NetworkUtils2.getScreenWidth(), NetworkUtils2.getScreenHeight());
    }

    private void registerTipsListener() {
        gameContext.addListener(this, id -> {
            if (AdPointId.VIDEO_IOS_GET_TIPS == id) {
                gameContext.playerStats.addTips(1);
                ++tipsEarned;
                refreshTips();
            }
        });
    }

    @Override
    protected void flushTipsFlyAnimation() {
        super.flushTipsFlyAnimation();
        if (tipsEarned > 0) {
            gameContext.report(PlayerEventType.showTipsFlyAni, tipsEarned);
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
        GameContext2.videoAds.reset();
        GameContext2.videoAds.register(AdPointId.VIDEO_IOS_GET_TIPS);
    }

    @Override
    protected void bindTipButtons() {
        PressButton button = (PressButton) tipsLoader.findChild(ResourceKeys.label(""));
        button.addDisposeListener(v -> GameContext2.videoAds.setEnabled(AdPointId.VIDEO_IOS_GET_TIPS, button.getPressCount() == 1));

        PressButton smallButton = (PressButton) smallTipsAd.findChild(ResourceKeys.label(""));
        smallButton.addDisposeListener(v -> {
            boolean valid = gameContext.cooldown.checkCooldown(30 * 1000L);
            if (valid) {
                gameContext.playerStats.addTips(1);
                ++tipsEarned;
                refreshTips();
            } else {
                ReportAlarmScheduler.showResult(ResultCode.notGold);
            }
        });

        PressButton largeButton = (PressButton) largeTipsAd.findChild(ResourceKeys.label(""));
        largeButton.addDisposeListener(v -> {
            boolean valid = gameContext.cooldown.checkCooldown(250000L);
            if (valid) {
                gameContext.playerStats.addTips(10);
                tipsEarned += 10;
                refreshTips();
            } else {
                ReportAlarmScheduler.showResult(ResultCode.notGold);
            }
        });

        PressButton closeButton = (PressButton) findChild(ResourceKeys.label(""));
        closeButton.addDisposeListener(v -> refreshTips());
    }
}

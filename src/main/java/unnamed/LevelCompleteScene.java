package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.jsonmeta.StageConfig;
import com.dravorio.night.master.AdPointId;
import com.dravorio.night.master.PlayerEventType;
import com.beltatra.tween.Tween;
import com.beltatra.tween.Tweens;
import com.ui.DebugLog;
import com.ui.PressButton;
import com.ui.Widget;

public class LevelCompleteScene extends BasePage {

    private final Widget uiRoot;
    private PressButton primaryButton;
    private PressButton resultButton;
    private long reward;

    private boolean superBoxMode = true;
    private boolean claimed;
    private AdPointId adPoint;

    public LevelCompleteScene() {

        stage.preload(ResourceKeys.label(""));
        uiRoot = loadLayout(ResourceKeys.label(""));
        uiRoot.setPositionAndVisible(0.5f, 0.5f, true);
    }

    private void finishWithReward() {
        GameContext.dialogs().show(CashAdPresenter.class, adPoint, reward, 3);
        close();
    }

    @Override
    protected void onCreate() {

        stage.sounds.play(ResourceKeys.label(""));
        final Tween repeatVPad = Tweens.interval(1.2f,() -> {
            stage.sounds.play(ResourceKeys.label(""));
        });
        addTween(repeatVPad);
        repeatVPad.setRepeat(3);
        uiRoot.style.set(ResourceKeys.label(""), !superBoxMode?ResourceKeys.label(""):ResourceKeys.label(""));
        primaryButton = (PressButton) uiRoot.find(ResourceKeys.label(""));
        primaryButton.style.set(ResourceKeys.label(""), !superBoxMode?ResourceKeys.label(""):ResourceKeys.label(""));

        resultButton = (PressButton) uiRoot.find(ResourceKeys.label(""));
        resultButton.setActionPaused(false);
        resultButton.setAlpha(0);
        resultButton.addTween(Tweens.sequence(
                Tweens.delay(2f),
                Tweens.fadeTo(1f, 1f),
                Tweens.run(() -> {
                    resultButton.setActionPaused(true);
                })
        ));

        GameManager.session.onResultShown();

        GameContext.ads.enter(adPoint);

        if (superBoxMode) {
            GameContext.ads.preload(AdPointId.VIDEO_SUPER_BOX);
        }

        GameManager.addRewardListener(this, id -> {
            if (adPoint == id) {
                finishWithReward();
            }
        });
    }

    @Override
    public void onSetup(Object[] args) {
        super.onSetup(args);

        this.adPoint = AdPointId.VIDEO_SUPER_BOX;

        GameManager.player.refresh();

        StageConfig.LevelMeta levelMeta = GameManager.stages.getCurrentMeta();
        if (levelMeta != null && levelMeta.coin > 0L) {
            this.reward = levelMeta.coin;
            long coin = (long) ((float) levelMeta.coin * MathUtils.random(0.8f, 1.2f));

            reward = (long) (coin * GameManager.bonus.getMultiplier());
            DebugLog.log(
                    ResourceKeys.label(""),
                    ResourceKeys.label("") + levelMeta.id,
                    ResourceKeys.label("") +
                            GameManager.player.getLevel(),
                    ResourceKeys.label(""),
                    ResourceKeys.label("") + GameManager.bonus.getMultiplier()
            );
            DebugLog.log(ResourceKeys.label(""),
                    ResourceKeys.label("") + coin,
                    ResourceKeys.label("") + reward);
        } else {
            this.reward = GameManager.player.getDefaultReward();
        }

        if (args != null && args.length > 0 && args[0] instanceof Boolean) {
            superBoxMode = (Boolean) args[0];
        }
    }

    @Override
    protected void bindListeners() {
        PressButton bt;
        bt = (PressButton) uiRoot.find(ResourceKeys.label(""));
        bt.addDisposeListener((PressButton.PressListener) widget -> {
            if (superBoxMode) {
                GameContext.ads.show(adPoint, !claimed);
                claimed = true;
            } else {
                finishWithReward();
            }
        });

        resultButton.addDisposeListener((PressButton.PressListener) widget -> {
            GameManager.postEvent(PlayerEventType.ShowStageResultDialog);
            GameContext.ads.leave(adPoint);

            close();
        });
    }
}

/*
 * Shows a stage result panel with a gold reward and a claim button, backed by an ad point.
 * setArguments must run before onStart, because onStart reads the gold amount and claim flag that
 * it stores. Pressing the claim button credits the gold, reports it with the reward type and
 * closes the scene.
 */
package unnamed;

import com.beltatra.tween.Tween;
import com.beltatra.tween.Tweens;
import com.dravorio.night.master.AdPointId;
import com.dravorio.night.master.PlayerEventType;

public class StageResultScene extends BaseAdPointPresenter {
    private final com.ui.Widget panelContainer;
    private com.ui.TextLabel resultPanel;
    private com.ui.PressButton claimButton;
    private long goldAmount;
    private int rewardType;
    private boolean claimReady;

    /**
     * Preloads and inflates the layout, caches the panel content and the ad view, then sizes the
     * scene to fill the app.
     */
    public StageResultScene() {
        app.preload(ResourceKeys.label(""));
        inflate(ResourceKeys.label(""));
        panelContainer = ((com.ui.PicView) findChild(new String[]{ResourceKeys.label("")}))
                .getContent();
        adView = findChild(new String[]{ResourceKeys.label("")});
        setSize(app.getWidth(), app.getHeight());
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        // This runs on every update, so that child's width keeps tracking the current app width.
        if (panelContainer != null && panelContainer.findChild(new String[]{ResourceKeys.label("")}) != null)
            panelContainer.findChild(new String[]{ResourceKeys.label("")}).setWidth(app.getWidth());
    }

    @Override
    protected void onShowResult() {
        super.onShowResult();
        gameManager.dispatchEvent(PlayerEventType.ShowStageResultDialog);
    }

    @Override
    protected void onStart() {
        super.onStart();

        panelContainer.style.setText(ResourceKeys.label(""), ResourceKeys.label(""));

        panelContainer.findChild(new String[]{ResourceKeys.label("")}).setTitle(
                ResourceKeys.label("") + TimeFormatUtils.formatThousands(goldAmount));

        app.reporter.reportSimple(ResourceKeys.label(""));

        claimButton = (com.ui.PressButton) panelContainer.findChild(new String[]{ResourceKeys.label("")});
        com.ui.ProgressBar progressBar = (com.ui.ProgressBar) claimButton.findChild(new String[]{ResourceKeys.label("")});
        // When the claim is not yet ready, the button stays untouchable. The tween's callback
        // enables it once the progress tween on its bar completes.
        if (claimReady) {
            progressBar.setPercent(1);
            claimButton.setTouchable(true);

        } else {
            claimButton.setTouchable(false);
            progressBar.setPercent(0);
            progressBar.addTween(Tweens.sequence(new Tween[]{Tweens.progressTo(2.0f, 1f),
                    Tweens.callback(() -> claimButton.setTouchable(true))}));
        }

        panelContainer.style.setText(ResourceKeys.label(""), ResourceKeys.label(""));
        resultPanel = (com.ui.TextLabel) panelContainer.findChild(new String[]{ResourceKeys.label("")});
        // The token is filled with the gold amount formatted by formatThousands, and applyTokens
        // then renders it.
        resultPanel.setToken(ResourceKeys.label(""), TimeFormatUtils.formatThousands(goldAmount));
        resultPanel.applyTokens();
    }

    @Override
    public void setArguments(Object[] objects) {
        super.setArguments(objects);

        // Arguments are expected in this order: ad point id, gold as Long, reward type as Integer,
        // ready flag as Boolean. Any other types fail the unboxing casts with a
        // ClassCastException.
        adPointId = (AdPointId) objects[0];

        goldAmount = (long) objects[1];

        rewardType = (int) objects[2];

        claimReady = (boolean) objects[3];

        positionId = adPointId.nativePositionId2;
        statsTag = adPointId.statisTag+ResourceKeys.label("");

        com.ui.DebugLog.log(ResourceKeys.label(""), ResourceKeys.label("") + positionId,
                ResourceKeys.label("") + statsTag, ResourceKeys.label("") + goldAmount);
    }

    @Override
    protected void bindListeners() {
        ((com.ui.PressButton) panelContainer.findChild(new String[]{ResourceKeys.label("")})).
                addPressListener((com.ui.PressButton.PressListener) button -> {
                    // Zero gold skips the animation event, the inventory credit and the report,
                    // but the scene still closes.
                    if (goldAmount != 0) {
                        gameManager.dispatchEvent(PlayerEventType.OnGoldChangedAni);
                        gameManager.inventory.addGold(goldAmount);
                        game.reporter.reportLong(rewardType, goldAmount);
                    }
                    close();
                });
    }
}

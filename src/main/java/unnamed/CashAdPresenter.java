/*
 * Shows a cash reward page with a native ad. The page displays the reward amount and keeps the
 * claim button disabled until a progress bar fills. When the panel is disposed, the page pays out
 * and reports the reward, then closes. setArgs must run before the page is shown, since it
 * supplies the ad point, amount and report type that the base class uses.
 */
package unnamed;

import com.ui.PicView;
import com.ui.PressButton;
import com.ui.ProgressBar;
import com.ui.Widget;
import com.dravorio.night.master.AdPointId;
import com.dravorio.night.master.PlayerEventType;

public class CashAdPresenter extends BaseAdPointPresenter {

    private final Widget rootView;

    public CashAdPresenter() {
        super();
        stage.loadPackage(ResourceKeys.label(""));
        loadLayout(ResourceKeys.label(""));

        PicView attachPic = (PicView) findChild(new String[]{ResourceKeys.label("")});
        rootView = attachPic.getContent();
        adView = findChild(new String[]{ResourceKeys.label("")});
        setSize(stage.getWidth(), stage.getHeight());
    }

    @Override
    protected void onResize() {
        super.onResize();
        // The child is looked up twice, once to check that it exists and once to stretch it to the
        // stage width.
        if (rootView != null && rootView.findChild(new String[]{ResourceKeys.label("")}) != null) {
            rootView.findChild(new String[]{ResourceKeys.label("")}).setWidth(stage.getWidth());
        }
    }

    @Override
    protected void onDismissed() {
        super.onDismissed();
        // Closing this page always leads on to the stage result dialog.
        gameManager.dispatchEvent(PlayerEventType.ShowStageResultDialog);
    }

    private long cashAmount;
    private int reportType;

    private PressButton claimButton;

    @Override
    protected void onShow() {
        super.onShow();
        rootView.style.setText(ResourceKeys.label(""),  ResourceKeys.label(""));
        rootView.findChild(new String[]{ResourceKeys.label("")}).setTitle(ResourceKeys.label("") + TimeFormatUtils.formatAmountFine(cashAmount));

        stage.audioManager.playSound(ResourceKeys.label(""));

        claimButton = (PressButton) rootView.findChild(new String[]{ResourceKeys.label("")});
        // Claiming is blocked until the progress tween below reaches full and its callback
        // re-enables the button.
        claimButton.setTouchable(false);
        ProgressBar progressBar = (ProgressBar) claimButton.findChild(new String[]{ResourceKeys.label("")});
        progressBar.setPercent(0);
        progressBar.addTween(com.beltatra.tween.Tweens.sequence(new com.beltatra.tween.Tween[]{
                com.beltatra.tween.Tweens.progressTo(2f, 1f),
                com.beltatra.tween.Tweens.callback(() -> {
                    claimButton.setTouchable(true);
                })
        }));
    }

    @Override
    public void setArgs(Object[] args) {
        super.setArgs(args);
        // Expects at least three arguments: an AdPointId, a long amount and an int report type, in
        // that order. A different type throws a ClassCastException.
        adPointId = (AdPointId)args[0];
        cashAmount = (long)args[1];
        reportType = (int)args[2];

        positionId = adPointId.nativePositionId1;
        statsTag = adPointId.statisTag + ResourceKeys.label("");

        com.ui.DebugLog.log(ResourceKeys.label(""), ResourceKeys.label("") + positionId,
                ResourceKeys.label("") + statsTag,
                ResourceKeys.label("") + cashAmount);
    }

    @Override
    protected void bindEvents()   {
        PressButton panel = (PressButton) rootView.findChild(new String[]{ResourceKeys.label("")});
        panel.addDisposeListener((PressButton.DisposeListener) ignored -> {
            // A zero amount skips the payout and the report, but the page still closes. Otherwise
            // the amount is reported divided by 10000, so 25000 is reported as 2.5.
            if (cashAmount != 0) {
                gameManager.dispatchEvent(PlayerEventType.OnCashChangedAni);

                gameManager.inventory.addCash(cashAmount);
                game.reporter.reportFloat(reportType, cashAmount /10000f);
            }

            close();
        });
    }
}

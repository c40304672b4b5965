/*
 * Page listing scratch cards in a scroll list, beside a cooldown panel with an hour/minute/second
 * countdown, a progress bar and a video button that shortens the cooldown. onCreate looks up the
 * child widgets, builds the list and registers game events. Those events keep the countdown, the
 * ad state and the cards in step with the reward controller's scratch helper. A timeline job named
 * checkZoomAni picks the card overlapping a fixed screen band and pulses it. zoomPending and
 * activeCard hold that state until resetZoom restores the card's scale.
 */
package unnamed;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.ui.ParticleEffect;
import com.ui.PressButton;
import com.ui.ScrollList;
import com.ui.TextLabel;
import com.ui.Widget;
import com.dravorio.night.master.AdPointId;
import com.dravorio.night.master.PlayerEventType;

public class ScratchCardScreen extends BasePage {

    private com.ui.ProgressBar cdBar;
    private TextLabel hourText;
    private TextLabel minText;
    private TextLabel secText;
    private ScrollList homeList;
    private com.ui.Widget coolingPage;
    private com.ui.Widget containerPage;

    private RewardController model;

    /**
     * Ad completion is taken from a callback listener when DebugLog is enabled, or from an ad
     * listener otherwise.
     */
    private void registerEvents() {
        gameManager.addListener(this, PlayerEventType.OnSecondTick, () -> updateCooldown(true));
        gameManager.addListener(this, PlayerEventType.OnScratchCdChanged, () -> {
            refreshAdState();
            updateCooldown(true);
        });
        if(com.ui.DebugLog.isEnabled()){
            gameManager.addCallbackListener(this,PlayerEventType.OnAdClose, (Object... args)->{
                // In this branch only a completed VIDEO_SCRATCH_CD ad counts. It cuts the cooldown
                // by 60 * 60 = 3600, a third of the 3 * 60 * 60 = 10800 scale used for the bar,
                // and clears videoPlayed so the next tap requests with true again.
                if(args!=null&&args.length>1){
                    AdPointId id = (AdPointId) args[0];
                    boolean complete = (boolean) args[1];
                    com.ui.DebugLog.log("视频关闭", id, complete);
                    if (complete&&AdPointId.VIDEO_SCRATCH_CD == id) {
                        adPending = false;
                        model.scratchHelper.reduceCdTime(60 * 60);
                        refreshAdState();
                        updateCooldown(true);
                        videoPlayed=false;
                    }
                }
            });
        }else {
            gameManager.addAdListener(this,(AdPointId id)->{
                if (AdPointId.VIDEO_SCRATCH_CD == id) {
                    adPending = false;
                    model.scratchHelper.reduceCdTime(60 * 60);
                    refreshAdState();
                    updateCooldown(true);
                }
            });
        }
        // args[0] is the card index. CashOutTips is added only while the profile has a pending
        // entry, but rewardCards runs either way.
        gameManager.addCallbackListener(this, PlayerEventType.OnScratchRewarding, (Object... args) -> {
            if (args!=null&&args.length>0) {
                int idx = (int) args[0];
                if(model.profileModel.getPending()!=null){
                    CashOutTips tips =new CashOutTips(this,idx);
                    addChild(tips);
                }

                rewardCards(idx, 1);
            }
        });
        gameManager.addListener(this, PlayerEventType.OnScratchReset, () -> rebuildCardList());
        gameManager.addListener(this, PlayerEventType.OnHomeZoomAniStop, () -> resetZoom());
    }

    private void scheduleStartup() {
        addTween(com.beltatra.tween.Tweens.delayedCallback(2, () -> {
            scheduleZoomCheck();
        }));
    }

    /**
     * resetZoom runs first so no pulse stays on a card about to be removed. Cards are numbered
     * from 1, and a widget named scratchBottom is appended last, which rewardCards skips by name.
     */
    private void rebuildCardList() {
        resetZoom();
        homeList.clearItems();
        Array<ScratchCardBox.CardInfo> infos = model.scratchHelper.getCardInfos();
        for (int i = 0; i < infos.size; i++) {
            ScratchCardBox.CardInfo cardInfo = infos.get(i);
            ScratchCardPage page = new ScratchCardPage(cardInfo.scratchId, i + 1);
            homeList.addItem(page);
        }

        Widget widget = stage.factory.create("module_scratch/guaguaka/刮刮卡封面-底部");
        widget.setName("scratchBottom");
        homeList.addItem(widget);
    }

    /**
     * Each item gets a rectangle starting at its origin in stage coordinates, stage-wide and 540
     * high, tested against the band from y 600 to 1200. An item at y 700 spans 700 to 1240 and
     * overlaps. The first overlapping ScratchCardPage is returned, or null if none.
     */
    private ScratchCardPage findVisibleCard() {
        Array<com.ui.Widget> children = homeList.getContent().getChildren();
        for (com.ui.Widget itemWidget : children) {
            Vector2 vector2 = itemWidget.getOriginPoint();
            Vector2 world = itemWidget.localToStageCoordinates(vector2.x, vector2.y);
            Rectangle itemRect = new Rectangle(world.x, world.y, stage.getWidth(), 540);
            Rectangle viewRect = new Rectangle(0, 600, stage.getWidth(), 600);
            if (itemRect.overlaps(viewRect) && itemWidget instanceof ScratchCardPage) {
                return (ScratchCardPage) itemWidget;
            }
        }
        return null;
    }

    private void playBarTail() {
        // The particle is attached only when the bar, its style and its named children all exist.
        if (cdBar != null && cdBar.style != null && cdBar.childrenByName != null) {
            ParticleEffect particle = new ParticleEffect("res/particles/bar_tail_short.plist");
            cdBar.findChild(new String[]{"m_tailNode"}).addChild(particle);
        }
    }

    /**
     * Outside the cool tab, adRequested is cleared so the next empty state tracks the ad point
     * again, and the labels are left untouched.
     */
    private void updateCooldown(boolean animto) {
        if (!style.getValue("tab").equals("cool")) {
            adRequested = false;
            return;
        }
        // The text is read as HH:MM:SS by fixed positions, so "02:15:09" gives "02", "15" and
        // "09"; text shorter than 8 characters throws.
        String value = model.scratchHelper.getCdText();
        hourText.setShader(value.substring(0, 2));
        minText.setText(value.substring(3, 5));
        secText.setText(value.substring(6, 8));
        if (cdBar != null) {
            if (animto) {
                // The bar shows remaining / 10800; for example 5400 remaining gives 0.5. animto
                // tweens there over 0.2, otherwise the bar is set at once.
                cdBar.addTween(com.beltatra.tween.Tweens.progressTo(0.2f, model.scratchHelper.getCdRemaining() * 1f / (3 * 60 * 60)));
            } else {
                cdBar.setPercent(model.scratchHelper.getCdRemaining() * 1f / (3 * 60 * 60));
            }
        }
    }

    /**
     * Lets trackAdShow run once until a completed video clears it.
     */
    private boolean adPending;
    /**
     * Lets trackAdPoint run once until the tab leaves cool.
     */
    private boolean adRequested;
    /**
     * Makes the first video request pass true and later ones false.
     */
    private boolean videoPlayed;

    public ScratchCardScreen() {
        // The package is loaded before loadView so the view can be built from it.
        stage.loadPackage("res/pn_module_scratch.fui");
        loadView("module_scratch/刮刮卡主界面");
        setSize(stage.getWidth(), stage.getHeight());
    }

    /**
     * Does nothing until onCreate has set homeList. The list starts 162 below the top bar but is
     * shortened by 180, so a 100-high bar gives y 262 and height stage height minus 280.
     */
    public  void layoutHome(){
        if(homeList!=null){
            float top = getTopBar().getHeight() + 180f;
            homeList.setY(getTopBar().getHeight() + 162f);
            homeList.setSize(stage.getWidth(),stage.getHeight()-top);
        }
    }

    @Override
    public boolean onBackPressed() {
        closePage();
        return true;
    }

    @Override
    protected void onResize() {
        super.onResize();
        layoutHome();
    }

    @Override
    protected void onHide() {
        super.onHide();
        // The top bar, hidden in onCreate, is shown again when the page hides.
        getTopBar().setVisible(true);
    }

    @Override
    protected void onCreate() {
        // Every widget lookup comes before the calls below that use them, and
        // updateCooldown(false) sets the bar without animation.
        model = gameContext.rewardController;
        homeList = (ScrollList) findChild(new String[]{"m_homeList"});
        coolingPage = (com.ui.Widget) findChild(new String[]{"m_coolingPage"});
        containerPage = (Widget) coolingPage.findChild(new String[]{"container"});
        hourText = (TextLabel) containerPage.findChild(new String[]{"hour"});
        minText = (TextLabel) containerPage.findChild(new String[]{"min"});
        secText = (TextLabel) containerPage.findChild(new String[]{"sec"});
        cdBar = (com.ui.ProgressBar) coolingPage.findChild(new String[]{"cdBar"});
        game.sdkHost.refreshSdkState();
        getTopBar().setVisible(false);
        scheduleStartup();
        rebuildCardList();
        refreshAdState();
        layoutHome();
        registerEvents();
        updateCooldown(false);
        addTween(com.beltatra.tween.Tweens.delayedCallback(1, () -> playBarTail()));
    }

    public void refreshAdState() {
        ScratchCardBox.ScratchStatus status = model.scratchHelper.getScratchStatus();
        style.setText("tab", status.state);
        containerPage.style.setText("tabTitle", status.type);
        // At the daily limit the video button is disabled and its text made fully transparent.
        coolingPage.findChild(new String[]{"videoBtn"}).setEnabled(!status.dayLimitReached);
        coolingPage.findChild(new String[]{"m_scartchText"}).setAlpha(status.dayLimitReached?0:1);

        // When no card is left and the limit isn't reached, each flag lets its tracking call run
        // once.
        if (status.empty && !status.dayLimitReached) {
            if (!adPending) {
                adPending = true;
                game.sdkHost.trackAdShow(AdPointId.VIDEO_SCRATCH_CD);
            }
            if (!adRequested) {
                adRequested = true;
                model.analytics.trackAdPoint(AdPointId.VIDEO_SCRATCH_CD);
            }
        }
    }

    /**
     * Does nothing without an active card; otherwise the pulse stops, the card scales back to 1
     * over 0.1, and checking restarts.
     */
    public void resetZoom() {
        if (activeCard != null) {
            zoomPending = false;
            activeCard.clearTweens();
            activeCard.addTween(com.beltatra.tween.Tweens.scaleTo(0.1f, 1));
            scheduleZoomCheck();
        }
    }

    public void scheduleZoomCheck() {
        // Any job with the same name is stopped first, so only one check runs at a time.
        if(gameManager.timeline.isRunning("checkZoomAni")){
            gameManager.timeline.stop("checkZoomAni");
        }
        gameManager.timeline.schedule(4, () -> {
            // Once the page is no longer active, the zoom is reset instead of a new card being
            // picked.
            if (!isHierarchyActive()) {
                resetZoom();
                return;
            }
            // Skipped while the list is dragged or a card is already pulsing.
            if (homeList.isDragging()||zoomPending) {
                return;
            }
            activeCard = findVisibleCard();
            if (activeCard == null) {
                return;
            }
            activeCard.playPulseAnimation();
            zoomPending = true;
        }, "checkZoomAni",-1);
    }
    private boolean zoomPending;
    private ScratchCardPage activeCard;
    @Override
    protected void initListeners() {
        PressButton videoBtn = (PressButton) coolingPage.findChild(new String[]{"videoBtn"});
        // The timed listener is registered with 0.5 as its interval.
        videoBtn.addTimedListener(keyCode -> {
            if(!videoPlayed){
                videoPlayed =true;
                game.adHandler.requestAd(AdPointId.VIDEO_SCRATCH_CD, true);
            }else {
                game.adHandler.requestAd(AdPointId.VIDEO_SCRATCH_CD, false);
            }
        }, 0.5f);
        PressButton close = (PressButton) findChild(new String[]{"closeBtn"});
        close.addPressListener((com.ui.PressButton.PressListener) keycode -> {
            closePage();
        });
    }

    private void rewardCards(int pos, float progress) {
        for (Widget child : homeList.getItems()) {
            if ("scratchBottom".equals(child.getName())){
                continue;
            }
            if (!(child instanceof ScratchCardPage)){
                continue;
            }
            ScratchCardPage page = (ScratchCardPage) child;
            // When onTouched reports a change, the list is laid out again; otherwise the page
            // reloads.
            if(page.onTouched(pos, progress)){
                homeList.layoutChildren();
            }else {
                page.reload();
            }
        }
    }
}

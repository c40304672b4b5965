/*
 * Shows the player's energy status for the current stage and level and offers three ways past it:
 * a rewarded video, paying cash, or completing the level directly. onLoad finds the child widgets,
 * captures the current stage and level ids, builds the level-selection info and registers the ad
 * listener. refreshView redraws the progress bar, counter and button states from that info. A
 * successful video or cash top-up adds 10 energy, refreshes the view, and after a 2-second delay
 * completes the level and closes the page. The ad listener registered in onLoad is removed in
 * onExit.
 */
package unnamed;

import com.dravorio.night.GameplayScreen;
import com.dravorio.night.master.AdPointId;
import com.dravorio.night.master.GameManager;
import com.dravorio.night.master.GameScreen;
import com.dravorio.night.master.PlayerEventType;
import com.dravorio.night.master.ResultCode;
import com.beltatra.tween.Tween;
import com.beltatra.tween.Tweens;
import com.ui.AudioContext;
import com.ui.PressButton;
import com.ui.ProgressBar;
import com.ui.Widget;

public class EnergyVideoScene extends BasePage {
    private PressButton hintLabel;

    private PressButton closeButton;

    private PressButton videoButton;

    /**
     * Stays false until the first video request, so only that first request passes true to
     * requestAd.
     */
    private boolean videoWatched;

    /**
     * Set only once the hint label's 2-second wait and scale tween finish; until then back presses
     * are not consumed.
     */
    private boolean ready;

    /**
     * Stage id and level id captured in onLoad; every completeLevel call and the stage summary use
     * these values.
     */
    private int targetX;

    private int targetY;

    private ProgressBar panel;

    private PressButton counterLabel;

    private Widget backButton;

    private Widget container;

    private GameManager playerData;

    private LevelManager configTable;

    /**
     * The screen that is current at construction, used for navigation and result messages.
     */
    private final GameplayScreen sceneRouter;

    private GameScreen gameMain;

    private LevelManager.LevelSelection energyInfo;

    /**
     * Requires the stage to be a GameScreen and its current screen a GameplayScreen; otherwise the
     * casts throw ClassCastException.
     */
    public EnergyVideoScene() {
        super();
        stage.setTitle(ResourceKeys.label(""));
        setTitle(ResourceKeys.label(""));
        AudioContext ctx = stage;
        gameMain = (GameScreen) ctx;
        sceneRouter = (GameplayScreen) ctx.getCurrentScreen();
        playerData = gameMain.gameManager;
        configTable = playerData.levels;
        setSize(this.stage.getWidth(), this.stage.getHeight());
    }

    /**
     * Needs energyInfo, which onLoad assigns. The bar jumps to the stored progress, then a tween
     * moves it toward progressEnd. The video button is locked and untouchable whenever no energy
     * video is left.
     */
    private void refreshView() {
        style.setText(ResourceKeys.label(""),
                energyInfo.label);
        panel.setPercent(energyInfo.progress);
        panel.addTween(Tweens.progressTo(1.0f, energyInfo.progressEnd));
        counterLabel.titleLabel.setToken(ResourceKeys.label(""), energyInfo.remaining);
        counterLabel.titleLabel.applyTokens();
        boolean z = playerData.player.hasEnergyVideo();
        videoButton.setLocked(!z);
        videoButton.setTouchable(z);
        if (energyInfo.hasEnergy) {
            style.setText(ResourceKeys.label(""), ResourceKeys.label(""));
        } else if (playerData.player.hasEnergyVideo()) {
            style.setText(ResourceKeys.label(""),ResourceKeys.label(z?"":""));
        } else {
            style.setText(ResourceKeys.label(""),ResourceKeys.label(z?"":""));
        }
    }

    /**
     * The listener is keyed by this page, so removeListener(this) in onExit detaches it. Only
     * VIDEO_ENERGY events react. The video is consumed after the energy is added, and the view
     * refreshes before the delayed completion so the new values are shown first.
     */
    private void bindVideoEnergyEvent() {
        playerData.addAdListener(this, id -> {
            if (AdPointId.VIDEO_ENERGY == id) {
                playerData.dispatchEvent(PlayerEventType.OnEnergyChangedAni);
                playerData.player.addEnergy(10);
                playerData.player.useEnergyVideo(1);
                refreshView();
                addTween(Tweens.delayedCallback(2.0f, () -> {
                    playerData.levels.completeLevel(targetX, targetY);
                    close();
                }));
            }
        });
    }

    /**
     * Six star widgets appear at delays of 0, 0.15, 0.30, 0.45, 0.60 and 0.75 seconds (i times
     * 0.15). Each is placed at the horizontal center and 40% of the height.
     */
    private void spawnParticles() {
        this.stage.audioManager.playSoundThrottled(ResourceKeys.label(""), 0.6f, 4);
        for (int i = 0; i < 6; i++) {
            final float d = i * 0.15f;
            addTween(Tweens.delayedCallback(d, () -> {
                Widget star = new com.ui.ImageWidget(ResourceKeys.label(""));
                star.setPosition(getWidth() * 0.5f, getHeight() * 0.4f);
                star.setScale(1.8f);
                addChild(star);
            }));
        }
    }

    /**
     * Returning false before ready leaves the press unconsumed.
     */
    @Override
    public boolean onBackPressed() {
        if (ready) {
            close();
            return true;
        }
        return false;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onLoad() {
        this.stage.audioManager.playSound(ResourceKeys.label(""));
        backButton = findChild(new String[]{ResourceKeys.label("")});
        PressButton firstButton = (PressButton) backButton.findChild(new String[]{ResourceKeys.label("")});
        PressButton secondButton = (PressButton) backButton.findChild(new String[]{ResourceKeys.label("")});
        firstButton.setTouchable(false);
        secondButton.setTouchable(false);
        container = findChild(new String[]{ResourceKeys.label("")});
        panel = (ProgressBar) container.findChild(new String[]{ResourceKeys.label("")});
        counterLabel = (PressButton) container.findChild(new String[]{ResourceKeys.label("")});
        videoButton = (PressButton) findChild(new String[]{ResourceKeys.label("")});
        hintLabel = (PressButton) findChild(new String[]{ResourceKeys.label("")});
        closeButton = (PressButton) findChild(new String[]{ResourceKeys.label("")});
        LevelManager configTable = playerData.levels;
        targetX = configTable.currentStageId;
        targetY = configTable.currentLevelId;
        energyInfo = this.configTable.buildLevelSelection(targetX, targetY);
        // Records an ad impression only when the video option applies: the level lacks energy and
        // videos remain.
        if (!energyInfo.hasEnergy && playerData.player.hasEnergyVideo()) {
            gameMain.sdkHost.trackAdShow(AdPointId.VIDEO_ENERGY);
        }
        // Order matters: energyInfo is set above, the listener exists before any ad can finish,
        // and refreshView then reads the current state.
        spawnParticles();
        bindVideoEnergyEvent();
        refreshView();
        // The hint starts invisible and untouchable; after a 2-second wait and the scale tween,
        // the callback enables it and sets ready.
        hintLabel.setTouchable(false);
        hintLabel.setAlpha(0.0f);
        hintLabel.addTween(Tweens.sequence(new Tween[]{Tweens.wait(2.0f), Tweens.scaleTo(1.0f, 1.0f),Tweens.callback(() -> {
            ready = true;
            hintLabel.setTouchable(true);
        })}));
    }

    /**
     * Drops the ad listener so ad results no longer reach this closed page.
     */
    @Override
    public void onExit() {
        playerData.removeListener(this);
        super.onExit();
    }

    @Override
    protected void onRelease() {
        super.onRelease();
    }

    @Override
    protected void bindButtons() {
        // This local lookup is separate from the closeButton field used below. bindButtons reads
        // the videoButton and closeButton fields that onLoad assigns, so it must run after onLoad.
        PressButton closeButton = (PressButton) findChild(new String[]{ResourceKeys.label("")});
        closeButton.addPressListener((PressButton.PressListener) button -> {
            // Opens the level list for the captured stage, then StageScene, and only then closes
            // this page.
            EnergyVideoScene.this.sceneRouter.openScreen(LevelListPage.class, configTable.buildStageSummary(targetX));
            EnergyVideoScene.this.sceneRouter.openScreen(StageScene.class);
            close();
        });
        videoButton.addPressListener((PressButton.PressListener) button -> {
            // With no videos left, shows a result message and makes no ad request.
            if (!playerData.player.hasEnergyVideo()) {
                sceneRouter.showResult(ResultCode.noAddEnergyVideo);
                return;
            }
            com.ui.DebugLog.log(ResourceKeys.label(""));
            // !videoWatched is true only on the first request from this page.
            gameMain.adHandler.requestAd(AdPointId.VIDEO_ENERGY, !videoWatched);
            videoWatched = true;
        });
        PressButton subBtn = (PressButton) findChild(new String[]{ResourceKeys.label("")});
        subBtn.addPressListener((PressButton.PressListener) button -> {
            // Completes the level immediately without adding energy.
            playerData.levels.completeLevel(targetX, targetY);
            close();
        });
        this.closeButton.addPressListener((PressButton.PressListener) button -> close());
        PressButton payBtn = (PressButton) findChild(new String[]{ResourceKeys.label("")});
        payBtn.addPressListener((PressButton.PressListener) button -> {
            // Charges 100000 cash. On success it follows the video path, except that no video is
            // consumed. On failure it shows the not-enough-cash result.
            if (playerData.inventory.tryConsumeCash(100000L)) {
                playerData.dispatchEvent(PlayerEventType.OnEnergyChangedAni);
                playerData.player.addEnergy(10);
                refreshView();
                addTween(Tweens.delayedCallback(2.0f, () -> {
                    playerData.levels.completeLevel(targetX, targetY);
                    EnergyVideoScene.this.close();
                }));
            } else {
                sceneRouter.showResult(ResultCode.notCash);
            }
        });
        PressButton replayBtn = (PressButton) findChild(new String[]{ResourceKeys.label("")});
        // The second argument is true only when the button's press count is exactly 1.
        replayBtn.addPressListener((PressButton.PressListener) button -> gameMain.adHandler.requestAd(AdPointId.VIDEO_ENERGY, replayBtn.getPressCount() == 1));
    }
}

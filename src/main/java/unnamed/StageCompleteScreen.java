/*
 * Stage hub widget that shows the next level selection, gates two mode entries behind unlock info
 * and routes button presses to other screens through the navigator. initialize must run first: it
 * stores the navigator and session, looks up every child widget, then refreshes state, registers
 * session listeners and binds buttons, and each of those steps dereferences the fields it set. The
 * level selection is read again from the level manager on each refresh, on level-complete and
 * level-changed events, and on locale checks. The player's real-money flag drives the enabled
 * state of stageInfo and btnNext.
 */
package unnamed;

import com.ui.StyleContext;
import com.ui.AudioContext;
import com.ui.DebugLog;
import com.ui.PressButton;
import com.ui.ComponentData;
import com.ui.Widget;
import com.dravorio.night.GameplayScreen;
import com.dravorio.night.master.GameManager;
import com.dravorio.night.master.GameScreen;
import com.dravorio.night.master.PlayerEventType;
import com.dravorio.night.master.ResultCode;

public class StageCompleteScreen extends Widget {

    private GameManager gameSession;
    private GameplayScreen navigator;
    private GameScreen playerState;
    private String logTag;
    /**
     * Seconds carried between onResize calls toward the next one-second tick.
     */
    private float tickAccumulator;
    private LevelManager.LevelSelection stageData;
    /**
     * Holds the player's real-money mode as last read by updateAdButton.
     */
    private boolean modalVisible;
    private PressButton btnStart;
    private PressButton btnGoWifi;
    private PressButton btnRetry;
    private PressButton btnShop;
    private PressButton btnNext;
    private Widget stageInfo;
    private PressButton labelGoldA;
    private PressButton labelGoldB;

    public StageCompleteScreen() {
        this.logTag = ResourceKeys.label("");
    }

    /**
     * stageData is reloaded before the labels are updated, and btnNext is enabled only in
     * real-money mode.
     */
    private void refreshStageInfo() {
        loadStageData();
        updateRewardLabels();
        btnNext.setEnabled(gameSession.player.isRealMoneyMode());
    }

    private void updateRewardLabels() {
        // Unlock info is rebuilt on every call and not cached, so the entries follow the level
        // manager's current state.
        LevelManager.UnlockInfo unlock = gameSession.levels.buildUnlockInfo();
        stageInfo.style.setText(ResourceKeys.label(""), unlock.hint);
        // labelGoldB follows the scratch unlock and labelGoldA the spin unlock, matching the
        // screens their presses open in bindClickHandlers.
        labelGoldB.setLocked(!unlock.scratchUnlocked);
        labelGoldB.findChild(ResourceKeys.label("")).setAlpha(unlock.scratchUnlocked ? 1.0F : 0.0F);
        labelGoldA.setLocked(!unlock.spinUnlocked);
        labelGoldA .findChild(ResourceKeys.label("")).setAlpha(unlock.spinUnlocked ? 1.0F : 0.0F);
    }

    private void registerEventListeners() {
        gameSession.addCallbackListener(this, PlayerEventType.OnStageLevelComplete, os -> {
            // Events with a null or empty payload are ignored.
            if (os != null && os.length > 0) {
                refreshStageInfo();
                // The stage opens with this payload's selection, not with the stageData that
                // refreshStageInfo just reloaded.
                LevelManager.LevelSelection sd = (LevelManager.LevelSelection)os[0];
                // StageContext is closed before any branch, so it is reopened, with mode 2, only
                // when the payload has energy.
                navigator.close(StageContext.class);
                if (sd.hasEnergy) {
                    navigator.openScreen(StageContext.class, sd.stageId, sd.levelId, 2);
                } else if (gameSession.player.hasEnergyVideo()) {
                    navigator.openScreen(EnergyAdScreen.class);
                } else {
                    navigator.showResult(ResultCode.noEnergy);
                }
            }
        });
        gameSession.addCallbackListener(this, PlayerEventType.OnStageLevelChanged, os -> {
            if (os != null && os.length > 0) {
                refreshStageInfo();
            }
        });
        // Real-money changes update only modalVisible and stageInfo's enabled state.
        gameSession.addListener(this, PlayerEventType.OnRealMoneyChanged, () -> {
            updateAdButton();
        });
    }

    private void bindButtons() {
        btnStart.addPressListener((com.ui.PressButton.PressListener) i -> showStageResult());
        btnGoWifi.addPressListener((com.ui.PressButton.PressListener) i -> {
            DebugLog.log(ResourceKeys.label(""));
            navigator.openScreen(StageScene.class);
        });
        btnRetry.addPressListener((com.ui.PressButton.PressListener) i -> {
            navigator.openScreen(PuzzleScreen.class);
            DebugLog.log(ResourceKeys.label(""));
        });
        btnShop.addPressListener((com.ui.PressButton.PressListener) i -> navigator.openScreen(ShopScreen.class));
        btnNext.addPressListener((com.ui.PressButton.PressListener) i -> navigator.openScreen(EnergyAdScreen.class));
    }

    private void showPendingResultIfReady() {
        // Runs last in initialize, so a pending guide step can open the stage once listeners and
        // buttons are wired.
        if (gameSession.evaluateGuide.shouldShowGameInfo()) {
            showStageResult();
        }
    }

    private void updateToggleLabels() {
        // Both labels are rewritten from the audio manager on each call, so toggles changed
        // elsewhere show on the next run.
        boolean soundOn = playerState.audioManager.isSoundEnabled();
        labelGoldA.style.setText(
                ResourceKeys.label(""),
                soundOn ? ResourceKeys.label("") : ResourceKeys.label(""));
        boolean musicOn = playerState.audioManager.isMusicEnabled();
        labelGoldB.style.setText(
                ResourceKeys.label(""),
                musicOn ? ResourceKeys.label("") : ResourceKeys.label(""));
    }

    private void updateAdButton() {
        this.modalVisible = gameSession.player.isRealMoneyMode();
        this.stageInfo.setEnabled(this.modalVisible);
    }

    /**
     * Unlike the level-complete handler, this opens the stage with mode 1 and goes to the energy
     * ad screen without checking whether a video is available.
     */
    public void showStageResult() {
        loadStageData();
        updateRewardLabels();
        LevelManager.LevelSelection selection = this.stageData;
        if (selection.hasEnergy) {
            navigator.openScreen(StageContext.class, selection.stageId, this.stageData.levelId, 1);
        } else {
            navigator.openScreen(EnergyAdScreen.class);
        }
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        DebugLog.log(this.logTag, ResourceKeys.label(""));
    }

    @Override
    public void onDataLoaded(StyleContext pr) {
        super.onDataLoaded(pr);
        scheduleUpdate();
    }

    @Override
    public void onResize(float f) {
        super.onResize(f);
        // accumulate elapsed time and tick once per full second
        tickAccumulator+=(f);
        // At most one tick fires per call and the remainder is kept: steps of 0.6 and 0.6 give one
        // tick and leave 0.2, and a single step of 2.5 ticks once and leaves 1.5 for the next
        // call.
        if (tickAccumulator < 1.0F) {

        } else {
            onSecondTick();
            tickAccumulator-=(1.0F);
        }
    }

    private void onSecondTick() {
    }

    public void bindClickHandlers() {
        this.labelGoldB.addPressListener((com.ui.PressButton.PressListener) i -> {
            // Unlock info is read at press time; a locked mode shows the level tip with
            // scratchRemaining as its message token.
            LevelManager.UnlockInfo unlock = gameSession.levels.buildUnlockInfo();
            if (unlock.scratchUnlocked) {
                navigator.openScreen(ScratchCardScreen.class);
            } else {
                navigator.showResult(ResultCode.OpenModeLevelTip)
                        .setMessageToken(ResourceKeys.label(""), unlock.scratchRemaining);
            }
        });
        this.labelGoldA.addPressListener((com.ui.PressButton.PressListener) i -> {
            // Same check for the spin entry, with spinRemaining as the token when locked.
            LevelManager.UnlockInfo unlock = gameSession.levels.buildUnlockInfo();
            if (unlock.spinUnlocked) {
                navigator.openScreen(LuckyWheelPage.class);
            } else {
                navigator.showResult(ResultCode.OpenModeLevelTip)
                        .setMessageToken(ResourceKeys.label(""), unlock.spinRemaining);
            }
        });
        // Called once directly so the labels are filled before the timeline callback first runs.
        this.updateToggleLabels();
        StageCompleteScreen l = this;
        gameSession.timeline.schedule(1.0F, () -> {
            l.updateToggleLabels();
        }, null, -1);
    }

    public void loadStageData() {
        // Overwrites stageData; showStageResult and refreshStageInfo call this before reading it.
        this.stageData = this.gameSession.levels.getNextLevelSelection();
    }

    @Override
    protected void onStyleApplied(ComponentData style) {
        super.onStyleApplied(style);
    }

    @Override
    public boolean matchesLocale(AudioContext.LocaleEntry entry, boolean flag) {
        // Every locale check also reloads the level selection and labels before delegating.
        refreshStageInfo();
        return super.matchesLocale(entry, flag);
    }

    public void initialize(GameplayScreen nav, GameManager session) {
        this.navigator = nav;
        // The widget's stage is cast to GameScreen, so initialize throws ClassCastException if it
        // is another type.
        this.playerState = (GameScreen)stage;
        this.gameSession = session;
        this.btnStart = (PressButton) findChild(ResourceKeys.label(""));
        this.btnGoWifi = (PressButton) this.findChild(ResourceKeys.label(""));
        this.btnRetry = (PressButton) this.findChild(ResourceKeys.label(""));
        this.btnShop = (PressButton) this.findChild(ResourceKeys.label(""));
        this.btnNext = (PressButton) this.findChild(ResourceKeys.label(""));
        Widget info = this.stageInfo = this.findChild(ResourceKeys.label(""));
        // Both mode entries are children of stageInfo, which must be found first.
        this.labelGoldB = (PressButton) info.findChild(ResourceKeys.label(""));
        this.labelGoldA = (PressButton) this.stageInfo.findChild(ResourceKeys.label(""));
        // The calls below all use the widgets above; the pending-result check comes last so that a
        // result opened at once finds listeners and buttons in place.
        this.scheduleStageUpdate();
        this.bindClickHandlers();
        this.updateAdButton();
        this.refreshStageInfo();
        this.registerEventListeners();
        this.bindButtons();
        this.showPendingResultIfReady();
    }
}

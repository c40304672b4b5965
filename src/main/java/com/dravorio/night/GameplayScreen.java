/*
 * Main in-game screen. When its style is applied it looks up the board, status and dialog layers
 * and builds the HUD; when attached it shows the banner, starts the energy timer, subscribes to
 * stage-result events and starts the HUD. onAttached uses dataHub and hudPanel, which are set in
 * onStyleApplied, so the style must be applied first. Dialogs are shown one at a time, child pages
 * can be found, tested and closed by class, and the game-manager listener is removed on detach.
 */
package com.dravorio.night;

import com.ui.BaseScreen;
import com.ui.Popup;
import com.ui.Widget;
import com.ui.ComponentData;
import com.beltatra.tween.Tweens;
import com.dravorio.night.master.GameManager;
import com.dravorio.night.master.GameScreen;
import com.dravorio.night.master.PlayerEventType;
import com.dravorio.night.master.ResultCode;

import unnamed.DialogLayer;
import unnamed.EnergyVideoScene;
import unnamed.GameScene;
import unnamed.HexagonStageController;
import unnamed.LevelManager;
import unnamed.LevelScene;
import unnamed.ResourceKeys;
import unnamed.RewardScreen;

public class GameplayScreen extends BaseScreen {
    public DialogLayer dialogLayer;
    public LevelScene currentDialog;
    public GameScene hudPanel;
    public RewardScreen statusLabel;
    /**
     * Cast from stage at construction and assigned again in onStyleApplied.
     */
    public GameScreen game = (GameScreen) stage;
    private GameManager dataHub;

    public GameplayScreen() {
        setName(ResourceKeys.label(""));
    }

    private void bindStageResultEvent() {
        // Opens the result scene only when both the current stage id and level id are set; -1 in
        // either means no level is active, and the event is ignored.
        this.dataHub.addListener(this, PlayerEventType.ShowStageResultDialog, () -> {
            LevelManager levels = dataHub.levels;
            if (levels.currentStageId == -1 || levels.currentLevelId == -1) {
                return;
            }
            this.openScreen(EnergyVideoScene.class);
        });
    }

    private void createHudPanel() {
        hudPanel = new GameScene(this);
    }

    /**
     * Any earlier dialog is disposed first, so currentDialog only ever refers to the latest dialog
     * created here.
     */
    public LevelScene showDialog(String text) {
        if (currentDialog != null) {
            currentDialog.dispose();
            currentDialog = null;
        }
        currentDialog = new LevelScene(text);
        this.dialogLayer.addChild(currentDialog);
        return currentDialog;
    }

    public void showLoadingHint() {
        this.game.audioManager.playSound(ResourceKeys.label(""));
        setMusicVolume(0.6f);
    }

    @Override
    public void onLoad() {
        super.onLoad();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        game.adHandler.showBanner();
        dataHub.player.startEnergyTimer();
        initLayout();
        bindStageResultEvent();
        hudPanel.start();
        // The hint plays 0.6 seconds after attach, and also lowers music volume to 0.6.
        addTween(Tweens.delayedCallback(0.6f, () -> {
            showLoadingHint();
        }));
    }

    @Override
    protected void onStyleApplied(ComponentData styleSheet) {
        super.onStyleApplied(styleSheet);
        game.sdkHost.setBannerVisible(true);

        // game and dataHub must be assigned here, before onAttached uses dataHub for the energy
        // timer and event binding.
        game = (GameScreen) stage;
        dataHub = game.gameManager;

        HexagonStageController board = (HexagonStageController) findChild(ResourceKeys.label(""));

        statusLabel = (RewardScreen) findChild(ResourceKeys.label(""));

        dialogLayer = (DialogLayer) findChild(ResourceKeys.label(""));
        dialogLayer.setZIndex(9999);
        dialogLayer.init(dataHub);

        createHudPanel();
        scheduleUpdate();
    }

    public void setMusicVolume(float volume) {
        game.audioManager.setMusicVolume(volume);
    }

    @Override
    protected void onDetach() {
        this.dataHub.removeListener(this);
        super.onDetach();
    }

    public LevelScene showResult(ResultCode outcome) {
        // A failed outcome also stops a sound and writes a log line before the dialog is shown.
        if (!outcome.isOk()) {
            this.game.audioManager.stopSound(ResourceKeys.label(""));
            com.ui.DebugLog.log(ResourceKeys.label(""));
        }
        String tip = this.dataHub.getTip(outcome);
        // If the manager has no tip for this outcome, the text falls back to a label followed by
        // the outcome's toString.
        return showDialog(tip.isEmpty() ? ResourceKeys.label("") + outcome.toString() : tip);
    }

    /** 本界面上打开着的该类页面, 没有则为 null */
    public Widget findPage(Class<?> type) {
        // Returns the first matching child that is not disposed, so a page that is being torn down
        // counts as closed.
        for (Widget child : getChildren()) {
            if (type.isInstance(child) && !child.disposed) {
                return child;
            }
        }
        return null;
    }

    public boolean isPageOpen(Class<?> type) {
        return findPage(type) != null;
    }

    /** 关闭该类页面(若打开着) */
    public void close(Class<?> type) {
        Widget page = findPage(type);
        // A missing page (null) fails the instanceof test and is ignored, and pages that are not
        // Popup instances stay open.
        if (page instanceof Popup) {
            ((Popup) page).close();
        }
    }

    public void setStatus(String message, int statusCode) {
        this.statusLabel.setStatusCode(statusCode);
        this.statusLabel.style.setText(ResourceKeys.label(""), message);
    }
}

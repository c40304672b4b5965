/*
 * Button for one stage in a level grid. It takes the game screen, the current gameplay screen and
 * the game manager from its stage and loads the stage's view state. On press it opens the stage,
 * an energy video offer or an error result. refresh reloads the state and redraws, while
 * onAttached only redraws.
 */
package unnamed;

import com.dravorio.night.GameplayScreen;
import com.dravorio.night.master.GameManager;
import com.dravorio.night.master.GameScreen;
import com.dravorio.night.master.ResultCode;
import com.ui.PressButton;

public class StageButton extends PressButton {
    private final int stageIndex;
    private final int levelId;
    private final int slot;
    private LevelManager.LevelViewState stageInfo;
    private GameScreen gameScreen;
    private GameplayScreen sceneManager;
    private GameManager gameMaster;

    public StageButton(int levelId, LevelManager.StageSummary stageSummary, int slot) {
        this.stageIndex = stageSummary.stageId;
        this.levelId = levelId;
        this.slot = slot;
        this.addSkinChild(ResourceKeys.label(""));
        // Needs the inherited stage to already be a GameScreen whose current screen is a
        // GameplayScreen, otherwise the cast or the next call fails during construction.
        gameScreen = (GameScreen) this.stage;
        sceneManager = (GameplayScreen) gameScreen.getCurrentScreen();
        gameMaster = gameScreen.gameManager;
        loadStageInfo();
    }

    private void setClickAction() {
        // Locked stages show StageNoUnlocked; unlocked ones open when hasEnergy(1) holds, else the
        // energy video screen opens if a video is available, else noEnergy is shown.
        this.addPressListener((PressButton.PressListener) buttonWidget -> {
            if (!stageInfo.locked) {
                if (gameMaster.player.hasEnergy(1)) {
                    sceneManager.openScreen(StageContext.class, this.stageIndex, this.levelId, 2);
                } else {
                    if (gameMaster.player.hasEnergyVideo()) {
                        sceneManager.openScreen(EnergyAdScreen.class);
                    } else {
                        sceneManager.showResult(ResultCode.noEnergy);
                    }
                }
            } else {
                sceneManager.showResult(ResultCode.StageNoUnlocked);
            }
        });
    }

    private void loadStageInfo() {
        stageInfo = gameMaster.levels.buildLevelViewState(this.stageIndex, this.levelId);
    }

    private void refreshView() {
        this.setLocked(stageInfo.locked);
        this.style.setText(ResourceKeys.label(""), stageInfo.label);
        boolean done = gameMaster.levels.hasLevel(this.levelId);
        this.style.setText(ResourceKeys.label(""), ResourceKeys.label(done ? "" : ""));
        // The title shows the slot number, not the stage id.
        this.setTitle(this.slot + "");
    }

    public void refresh() {
        this.loadStageInfo();
        this.refreshView();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        refreshView();
        setClickAction();
    }
}

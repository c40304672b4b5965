/*
 * Screen whose three buttons all close it, while the replay button also opens the stage context
 * screen and, in session mode 2, the level list. The constructor links the screen to the stage's
 * game screen, its current gameplay screen and its game manager. setArgs then stores the stage id
 * and mode and builds the stage summary that replay passes to the level list.
 */
package unnamed;

import com.ui.PressButton;
import com.dravorio.night.GameplayScreen;
import com.dravorio.night.master.GameManager;

public class PuzzleMasterScreen extends BasePage {

    private int stageId;
    private int sessionMode;

    private com.dravorio.night.master.GameScreen gameScreen;
    private GameplayScreen gameplayScreen;
    private GameManager gameModel;


    private LevelManager.StageSummary stageSummary;
    public PuzzleMasterScreen() {

        stage.setTitle(ResourceKeys.label(""));

        setName(ResourceKeys.label(""));

        // These casts require the stage to be a master GameScreen and its current screen to be a
        // GameplayScreen; otherwise construction throws ClassCastException.
        gameScreen = ((com.dravorio.night.master.GameScreen) stage);
        gameplayScreen = ((GameplayScreen) stage.getCurrentScreen());
        gameModel = gameScreen.gameManager;

    }

    /**
     * Back closes this screen and reports the event as handled.
     */
    @Override
    public boolean handleBack() {
        closeScreen();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onEnter() {

        setDismissTarget(findChild(new String[]{ResourceKeys.label("") }));

        stage.setTitle(ResourceKeys.label(""));

        init();

    }

    @Override
    public void onExit() {
        gameModel.removeListener(this);
        super.onExit();
    }

    private void init() {

    }

    @Override
    public void setArgs(Object[] args) {
        super.setArgs(args);
        // args needs at least three elements, with Integer values at indices 0 and 2; index 1 is
        // not read here.
        stageId = (int) args[0];
        sessionMode = (int) args[2];


        stageSummary = gameModel.levels.buildStageSummary(stageId);
    }

    @Override
    protected void onDestroyScreen() {
        super.onDestroyScreen();
    }

    @Override
    protected void bindButtons() {
        PressButton btnAnother = (PressButton) findChild(new String[]{ ResourceKeys.label("") });
        btnAnother.addPressListener((com.ui.PressButton.PressListener) (button) -> {
            closeScreen();
        });

        PressButton btnRestart = (PressButton) findChild(new String[]{ ResourceKeys.label("") });
        btnRestart.addPressListener((com.ui.PressButton.PressListener) (button) -> {
            closeScreen();
        });

        PressButton btnReplay = (PressButton) findChild(new String[]{ ResourceKeys.label("") });
        btnReplay.addPressListener((com.ui.PressButton.PressListener) button -> {
            // The order is kept: the stage context screen opens before this one closes, and the
            // level list with the stored summary follows only when the mode is 2.
            gameplayScreen.openScreen(StageContext.class);
            closeScreen();
            if(sessionMode == 2)gameplayScreen.openScreen(LevelListPage.class, stageSummary);

        });

    }
}

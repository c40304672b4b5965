/*
 * Pressable list item for one stage. It finds its child widgets once attached and fills them from
 * the stage summary. A press opens the stage's level list, or shows a not-unlocked result if the
 * stage is locked. refresh rebuilds the summary from the game manager's level data by stageId and
 * rebinds the views.
 */
package unnamed;

import com.ui.AudioContext;
import com.ui.PressButton;
import com.ui.TextLabel;
import com.ui.UiNode;
import com.ui.Widget;
import com.dravorio.night.GameplayScreen;
import com.dravorio.night.master.GameManager;
import com.dravorio.night.master.GameScreen;
import com.dravorio.night.master.ResultCode;

public class StageItemController extends PressButton {
    private TextLabel titleView;
    private UiNode scoreLabel;
    private UiNode levelLabel;
    private Widget rewardButton;
    private LevelManager.StageSummary stage2;
    private final int stageId;
    private GameScreen game;
    private GameplayScreen navigator;
    private GameManager dataSource;

    public StageItemController(LevelManager.StageSummary summary, int index) {
        stage2 = summary;
        stageId = summary.stageId;
        addSkinChild(ResourceKeys.label(""));
        // Both casts throw ClassCastException unless the inherited stage is a GameScreen whose
        // current screen is a GameplayScreen.
        AudioContext context = stage;
        game = (GameScreen) context;
        navigator = (GameplayScreen) context.getCurrentScreen();
        dataSource = game.gameManager;
    }

    /**
     * The listener reads stage2 at press time, so a summary reloaded by refresh applies to later
     * presses.
     */
    private void bindClickHandler() {

        addPressListener((PressButton.PressListener) button -> {
            if (!stage2.unlocked) {
                navigator.showResult(ResultCode.StageNoUnlocked);
                return;
            }
            navigator.openScreen(LevelListPage.class, stage2);
        });
    }

    private void reloadStage() {
        stage2 = dataSource.levels.buildStageSummary(stageId);
    }

    /**
     * The child fields are looked up in onAttached, so a refresh before attachment would throw
     * NullPointerException here.
     */
    private void bindStageData() {
        style.setText(ResourceKeys.label(""), stage2.label);
        scoreLabel.style.setText(ResourceKeys.label(""), stage2.stageNumber + "");
        levelLabel.style.setText(ResourceKeys.label(""), stage2.stageNumber + "");
        scoreLabel.onNameChanged(stage2.iconActive);
        levelLabel.onNameChanged(stage2.icon);

        rewardButton.style.setText(ResourceKeys.label(""), stage2.label);
        // Shows progress as the completed count, a separator label, then the total.
        rewardButton.setTitle(stage2.completedCount + ResourceKeys.label("") + stage2.levelCount);

        setLocked(!stage2.unlocked);
        setTitle(dataSource.localize(stage2.title));
        titleView.setText(dataSource.localize(stage2.info));
    }

    public void refresh() {
        reloadStage();
        bindStageData();
    }

    @Override
    protected void onAttached() {
        super.onAttached();

        titleView = (TextLabel) findChild(ResourceKeys.label(""));
        scoreLabel = (UiNode) findChild(ResourceKeys.label(""));
        levelLabel = (UiNode) findChild(ResourceKeys.label(""));
        rewardButton = findChild(ResourceKeys.label(""));

        bindStageData();
        bindClickHandler();
    }

}

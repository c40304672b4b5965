/*
 * Lists the game's stages in a scrolling view, with one item per stage plus a trailing back
 * button, and keeps that view laid out below the status bar. onStart finds the list, fills it,
 * subscribes to stage-level changes and lays it out. dispose removes the scene's listeners from
 * the game manager.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.dravorio.night.master.PlayerEventType;

public class StageScene extends BasePage {
    private com.ui.ScrollList stageView;
    private com.dravorio.night.master.GameScreen game;
    private com.dravorio.night.master.GameManager eventBus;
    private LevelManager levelModel;
    private Array<LevelManager.StageSummary> levelItems;

    public StageScene() {
        app.preload(ResourceKeys.label(""));
        inflate(ResourceKeys.label(""));
        game = (com.dravorio.night.master.GameScreen) app;
        com.dravorio.night.GameplayScreen gameplayScreen = (com.dravorio.night.GameplayScreen) app.getCurrentScreen();
        eventBus = game.gameManager;
        levelModel = eventBus.levels;
        setSize(app.getWidth(), app.getHeight());
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // updateLayout runs on every update, which keeps the offsets in step with the status bar
        // height.
        updateLayout();
    }

    public void updateLayout() {
        com.ui.Widget background = findChild(new String[]{ResourceKeys.label("")});
        if (background != null) {
            // Offsets follow the status bar height. For example, a 60-pixel bar puts the
            // background at 236 and the list at 255, with the list's height equal to the app
            // height minus 405.
            background.setY(game.sdkHost.getStatusBarHeight() + 176);
        }

        if (stageView != null) {
            float offset = game.sdkHost.getStatusBarHeight() + 195;
            stageView.setY(offset);
            stageView.setSize(app.getWidth(), app.getHeight() - offset - 150);
        }
    }

    @Override
    protected void onHide() {
        super.onHide();
    }

    private void onCreateViews() {
    }

    @Override
    protected void onStart() {
        // This lookup must come first, since populateLevels, the event callback and updateLayout
        // all dereference stageView.
        stageView = (com.ui.ScrollList) findChild(new String[]{ResourceKeys.label("")});

        app.reporter.reportSimple(ResourceKeys.label(""));

        populateLevels();
        registerStageEvents();
        onCreateViews();
        updateLayout();
    }

    private void populateLevels() {
        levelItems = levelModel.getStageList();
        stageView.clearItems();
        for (int index = 0; index < levelItems.size; index++) {
            // Stage numbers are 1-based, so index 0 becomes stage 1.
            int stageNumber = index + 1;
            LevelManager.StageSummary stage = levelItems.get(index);
            StageItemController itemController = new StageItemController(stage, stageNumber);
            stageView.addItem(itemController);
        }

        // A newly created back button is appended after the stage items, so it scrolls along with
        // them.
        com.ui.PressButton backButton = (com.ui.PressButton) app.factory.create(ResourceKeys.label(""));
        stageView.addItem(backButton);
    }

    @Override
    protected void bindListeners() {
        com.ui.PressButton backButton = (com.ui.PressButton) findChild(new String[]{ResourceKeys.label("")});
        backButton.addPressListener((com.ui.PressButton.PressListener) button -> close());
    }

    private void registerStageEvents() {
        // The listener is registered with this scene as its owner, so removeListener in dispose
        // drops it. A call with no arguments refreshes nothing.
        eventBus.addCallbackListener(this, PlayerEventType.OnStageLevelChanged, args -> {
            if (args != null && args.length > 0) {
                for (com.ui.Widget child : stageView.getItems()) {
                    if (child instanceof StageItemController) {
                        StageItemController stageItem = (StageItemController) child;
                        stageItem.refresh();
                    }
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Returning true reports the back press as handled after the scene closes.
        close();
        return true;
    }

    void onModelUpdated() {
    }

    @Override
    public void setArguments(Object[] objects) {
        super.setArguments(objects);
        onModelUpdated();
    }

    @Override
    public void dispose() {
        eventBus.removeListener(this);
        super.dispose();
    }

    @Override
    protected void onShowResult() {
        super.onShowResult();
    }
}

/*
 * Shows the stages of one stage summary as buttons in a scroll list, keeps those buttons refreshed
 * when the player's stage level changes, and places the list below a banner whose height follows
 * the status bar. The summary comes in through setArgs, and populateLevels reads it, so it has to
 * be set before onInit runs. onInit finds the list, fills it, registers the level-change listener
 * and lays it out. onDispose removes that listener, which is registered under this page as its
 * key.
 */
package unnamed;

import com.dravorio.night.master.PlayerEventType;

public class LevelListPage extends BasePage {

    private com.ui.ScrollList levelList;
    private boolean locked;
    private com.dravorio.night.master.GameScreen gameData;
    /**
     * Supplied by setArgs from the first argument; populateLevels dereferences it, so it must be
     * set before onInit.
     */
    private LevelManager.StageSummary levelSet;
    private com.dravorio.night.master.GameManager eventManager;

    public LevelListPage() {
        stage.setName(StateKey.label(""));
        addSkinChild(StateKey.label(""));
        gameData = (com.dravorio.night.master.GameScreen) stage;
        final com.dravorio.night.GameplayScreen ioc = (com.dravorio.night.GameplayScreen) stage.getCurrentScreen();
        eventManager = gameData.gameManager;
        setSize(stage.getWidth(), stage.getHeight());
    }

    private void populateLevels() {
        levelList.clearItems();
        // tick is pre-incremented, so buttons get 1-based positions: the first id gets 1 and the
        // third gets 3, whatever the id values are.
        for (int i = 0, tick = 0; i < levelSet.levelIds.size; i++) {
            final Integer index = (Integer) levelSet.levelIds.get(i);
            com.ui.Widget prototype = new StageButton(index, levelSet, ++tick);
            levelList.addItem(prototype);
        }
    }

    private void registerStageListener() {
        // Registered with this page as owner so that removeListener(this) in onDispose detaches
        // it; each event refreshes every StageButton child and skips other children.
        eventManager.addCallbackListener(this, PlayerEventType.OnStageLevelChanged, args -> {
            if (args != null && args.length > 0) {
                final int new_set = (int) args[0];
                final int new_level = (int) args[1];
                for (com.ui.Widget component : levelList.getChildren()) {
                    if (component instanceof StageButton)
                        ((StageButton) component).refresh();
                }
            }
        });
    }

    @Override
    public boolean handleBack() {
        // While locked, back is refused and the page stays open; false tells the caller the back
        // press was not handled.
        if (locked)
            return false;
        close();
        return true;
    }

    @Override
    protected void onLayoutChanged() {
        super.onLayoutChanged();
        layoutLevelList();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onInit() {
        // The list is only assigned here, so layoutLevelList called before onInit skips the list
        // through its null check.
        levelList = (com.ui.ScrollList) findChild(new String[]{StateKey.label("")});
        populateLevels();
        registerStageListener();
        onPostInit();
        layoutLevelList();
    }

    private void onPostInit() {

    }

    @Override
    public void onDispose() {
        eventManager.removeListener(this);
        super.onDispose();
    }

    @Override
    public void setArgs(Object[] args) {
        super.setArgs(args);
        levelSet = (LevelManager.StageSummary) args[0];
        int setId = levelSet.stageId;
        onLevelSetChanged();
    }

    void onLevelSetChanged() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onInputReady() {
        ((com.ui.ClickArea) findChild(new String[]{StateKey.label("")}))
                .setClickListener((com.ui.ClickArea.Listener) i -> close());
    }

    public void layoutLevelList() {

        com.ui.Widget bannerComp = findChild(new String[]{StateKey.label("")});
        if (bannerComp != null) {
            // The banner grows with the status bar: a 24 px status bar gives a height of 200.
            float height = gameData.sdkHost.getStatusBarHeight() + 176f;
            bannerComp.setHeight(height);
        }


        if (levelList == null) return;
        // With a 24 px status bar the list starts at 219; on a 1280 px stage its height is 1280 -
        // 219 - 150 = 911, which keeps 150 px free at the bottom.
        float pivot = gameData.sdkHost.getStatusBarHeight() + 195f;
        levelList.setY(pivot);

        levelList.setSize(stage.getWidth()
                , stage.getHeight() - pivot - 150f);
    }
}

package unnamed;

import com.dravorio.night.master.PlayerEventType;

public class LevelListPage extends BasePage {

    private com.ui.ScrollList levelList;
    private boolean locked;
    private com.dravorio.night.master.GameScreen gameData;
    private LevelCatalog.LevelSet levelSet;
    private com.dravorio.night.master.GameManager eventManager;

    public LevelListPage() {
        stage.setName(StateKey.label(""));
        addSkinChild(StateKey.label(""));
        gameData = (com.dravorio.night.master.GameScreen) stage;
        final com.dravorio.night.AppContainer ioc = (com.dravorio.night.AppContainer) stage.getContainer();
        eventManager = gameData.uiController;
        setSize(stage.getWidth(), stage.getHeight());
    }

    private void populateLevels() {
        levelList.clearItems();
        for (int i = 0, tick = 0; i < levelSet.currentLevelId.size; i++) {
            final Integer index = (Integer) levelSet.currentLevelId.get(i);
            com.ui.UiComponent prototype = new LevelItem(index, levelSet, ++tick);
            levelList.addItem(prototype);
        }
    }

    private void registerStageListener() {
        eventManager.addCallbackListener(this, PlayerEventType.OnStageLevelChanged, args -> {
            if (args != null && args.length > 0) {
                final int new_set = (int) args[0];
                final int new_level = (int) args[1];
                for (com.ui.UiComponent component : levelList.getChildren()) {
                    if (component instanceof LevelItem)
                        ((LevelItem) component).updateState();
                }
            }
        });
    }

    @Override
    public boolean handleBack() {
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
        levelSet = (LevelCatalog.LevelSet) args[0];
        int setId = levelSet.id;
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

        com.ui.UiComponent bannerComp = findChild(new String[]{StateKey.label("")});
        if (bannerComp != null) {
            float height = gameData.safeArea.getTop() + 176f;
            bannerComp.setHeight(height);
        }


        if (levelList == null) return;
        float pivot = gameData.safeArea.getTop() + 195f;
        levelList.setPivot(pivot);

        levelList.setSize(stage.getWidth()
                , stage.getHeight() - pivot - 150f);
    }
}

/*
 * A BasePage that loads its package and skin in the constructor and reaches the shared GameManager
 * through the GameScreen stage. It reports a view event each time it is shown and closes on a back
 * press or on either click area. On hide it marks the first-game info as shown, and on dispose it
 * removes itself from the model's listeners.
 */
package unnamed;

public class PuzzleScreen extends BasePage {

    private com.dravorio.night.master.GameScreen host;

    private com.dravorio.night.master.GameManager gameModel;

    public PuzzleScreen() {
        stage.loadPackage(ResourceKeys.label(""));
        addSkinChild(ResourceKeys.label(""));
        // The cast needs the stage to be a GameScreen, and gameModel is read from it only once,
        // here.
        host = (com.dravorio.night.master.GameScreen) stage;
        gameModel = host.gameManager;
    }

    private void trackScreenShown() {
        String vcKey = gameModel.player.canUseRealMoney()
                ? ""
                : "";
        host.reporter.reportStrings(ResourceKeys.label(""), ResourceKeys.label(vcKey), null, null);
    }

    @Override
    public boolean onBackPressed() {
        close();
        // Returning true tells the caller the back press was consumed.
        return true;
    }

    @Override
    protected void onHide() {
        gameModel.evaluateGuide.markFirstGameInfoShown();
        super.onHide();
    }

    @Override
    protected void onShow() {
        setupViews();
        trackScreenShown();
    }

    @Override
    public void onDispose() {
        // Detach this page from the model's listeners
        gameModel.removeListener(this);
        super.onDispose();
    }

    @Override
    public void setData(Object[] obj) {
        super.setData(obj);
        refreshLayout();

    }

    @Override
    protected void onDetach() {
        super.onDetach();
    }

    @Override
    protected void initListeners() {
        ((com.ui.ClickArea) findChild(new String[]{ResourceKeys.label("")})).setClickListener(i -> close());
        ((com.ui.ClickArea) findChild(new String[]{ResourceKeys.label("")})).setClickListener(i -> close());
    }

    private void setupViews() {

    }

    void refreshLayout() {


    }

}

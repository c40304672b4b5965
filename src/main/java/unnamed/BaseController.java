/*
 * Base for game controllers: init stores the game, the data manager and the game's config, then
 * calls loadData so subclasses can pull their saved data, and every lifecycle hook is an empty
 * default to override as needed.
 */
package unnamed;

import com.dravorio.night.master.ConfigLoader;
import com.dravorio.night.master.DataManager;
import com.dravorio.night.master.GameManager;

public class BaseController {
    protected DataManager scene;
    protected ConfigLoader uiState;
    protected GameManager game;

    public void init(GameManager game, DataManager scene) {
        this.game = game;
        this.scene = scene;
        this.uiState = game.config;
        // Runs last, so overrides can already use game, scene and uiState.
        loadData();
    }

    protected void loadData() {

    }

    /** After every controller's data is loaded (GameManager.loadGame). */
    public void start() {
    }

    public void onSessionStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void update() {

    }

    public void onHide() {
    }

    public void onShow() {
    }

    public void onDestroy() {
    }

    public void reset() {
    }

    public void onTick(float elapsed) {

    }
}

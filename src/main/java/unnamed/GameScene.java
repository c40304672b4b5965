package unnamed;

import com.ui.Widget;

public class GameScene extends Widget {
    private float elapsed;
    public StageCompleteScreen loadedScene;
    private void setupView() {}


    private void onSecond() {}

    com.dravorio.night.GameplayScreen context;
    com.dravorio.night.master.GameManager engine;

    /**
     * Creates the scene for the given screen and schedules its updates.
     *
     * @param parent the screen that owns this scene
     */
    public GameScene(com.dravorio.night.GameplayScreen parent) {
        context = parent;
        engine = ((com.dravorio.night.master.GameScreen) stage).gameManager;
        scheduleUpdate();
    }

    /**
     * Sets up the view, then finds and initializes the child scene.
     */
    public void start() {
        setupView();
        loadedScene = (StageCompleteScreen) context.findChild(ResourceKeys.label(""));
        loadedScene.initialize(context,engine);
    }

    /**
     * Accumulates time and calls onSecond() each time a full second has built up.
     *
     * @param deltaTime time that has passed since the last call
     */
    @Override
    public void onResize(float deltaTime) {
        super.onResize(deltaTime);

        elapsed += deltaTime;
        if (elapsed >= 1.0) {

            onSecond();

            elapsed -= 1.0f;
        }
    }

    @Override
    protected void onDetach() {
        engine.removeListener(this);
        super.onDetach();
    }
}

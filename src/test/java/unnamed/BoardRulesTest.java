/*
 * Plays a hexagon level through the real level page. setUp builds a GameHarness and gives its
 * factory two skins. It makes the sound and touch managers through their package-private
 * constructors and stubs Gdx.graphics with a height of 1920. It installs a Navigator as the
 * current screen, writes stage 2 and level 7 into the game config, and assembles StageContext from
 * a board model, a tile map and a controller. Tests call onSetup and then act only through
 * touchDown, touchDragged and touchUp, advancing the tweens by hand; helpers turn slot and source
 * keys into stage points. px and py hold the last touch, so a drag and the release continue from
 * it, and popups switches what the empty-name skin creates.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.dravorio.night.GameplayScreen;
import com.dravorio.night.master.AdPointId;
import com.jsonmeta.Hexagon;
import com.jsonmeta.StageConfig;
import com.ui.ActionInstance;
import com.ui.AssetEntry;
import com.ui.AudioContext;
import com.ui.ObjectFactory;
import com.ui.ObjectType;
import com.ui.PressButton;
import com.ui.SoundManager;
import com.ui.ComponentData;
import com.ui.StyleContext;
import com.ui.TouchEventManager;
import com.ui.UiNode;
import com.ui.Widget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.function.Supplier;

import static org.junit.Assert.*;

/**
 * A level played on the level page (StageContext) built from level data given here: level 7 of stage 2 holds
 * the board slots 0_0, 0_1 and 1_0; piece 1 = cells (0,0) and (1,0) (the odd column sits half a cell lower)
 * with its sources at 0_3 and 1_3 of the pieces' area, piece 2 = cell (0,1) with its source at 4_3. Touches
 * go through TouchEventManager (stage = screen coordinates). The page's components and the package items the
 * code asks for by hidden (empty) names are handed over here: one button (a label for the score pop-ups) whose
 * child answers a source cell's lookups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BoardRulesTest {
    GameHarness h;
    StageContext page;
    HexagonStageController board;
    TouchEventManager touches;
    final Viewport view = new ScreenViewport() {
        @Override
        public Vector2 unproject(Vector2 screen) {
            return screen;
        }
    };
    /**
     * Each entry holds the class and the arguments of a page the Navigator was asked to open.
     */
    final Array<Object[]> opened = new Array<>();
    final Array<String> dialogs = new Array<>();
    AssetEntry label = new AssetEntry();
    /**
     * When true, the empty-name skin makes a plain UiNode instead of a CellSkin; it is switched on
     * before the score pop-ups are built.
     */
    boolean popups;
    /**
     * The last touch in stage coordinates; drag adds to it and up releases at it.
     */
    int px, py;

    /**
     * The skin of the hidden-name items: a source cell looks up its content, two page buttons and its count
     * label by hidden names; here they answer in the order it asks, the label last.
     */
    class CellSkin extends PressButton {
        @Override
        public void onChildAdded(Widget parent) {
            super.onChildAdded(parent);
            // Only source cells get the replacement map; other parents keep their own.
            if (parent instanceof SelectableCell) {
                // The first three lookups get null and the fourth gets a label made from the label
                // entry. asked counts every get, so a fifth lookup would start the cycle again
                // with null.
                Widget[] named = {null, null, null, h.screen.factory.create(label)};
                parent.childrenByName = new ObjectMap<String, Widget>() {
                    int asked;

                    @Override
                    public <T extends String> Widget get(T key) {
                        // The key is ignored: the answer depends only on how many lookups came
                        // before.
                        return named[asked++ % named.length];
                    }
                };
            }
        }
    }

    /** The game screen the page is opened on: records the pages and toasts it is asked to open. */
    class Navigator extends GameplayScreen {
        @Override
        public Widget openScreen(Class<?> type, Object... args) {
            // Returns null so that no page is really built; the test checks opened instead.
            opened.add(new Object[]{type, args});
            return null;
        }

        @Override
        public LevelScene showDialog(String text) {
            dialogs.add(text);
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        h = new GameHarness();
        ObjectMap<String, Supplier<Widget>> skins = new ObjectMap<>();
        // The lambda reads popups on every creation, so setting it part way through a test changes
        // what later creations return.
        skins.put("", () -> popups ? new UiNode() : new CellSkin());
        skins.put("cell", CellSkin::new);
        h.screen.factory = new ObjectFactory(h.screen.assets, skins);
        // the engine services AudioContext.initialize(Config) makes (their constructors are package-private)
        Constructor<SoundManager> sound = SoundManager.class.getDeclaredConstructor(AudioContext.class);
        Constructor<TouchEventManager> touch = TouchEventManager.class.getDeclaredConstructor();
        sound.setAccessible(true);
        touch.setAccessible(true);
        h.screen.audioManager = sound.newInstance(h.screen);
        h.screen.touchManager = touches = touch.newInstance();
        // getHeight returns 1920, and every other Graphics method returns the default for its
        // return type from GameHarness.defaultOf.
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[]{Graphics.class},
                (p, m, a) -> m.getName().equals("getHeight") ? 1920 : GameHarness.defaultOf(m.getReturnType()));
        // The screen bounds match the 1080x1920 screen.
        view.setScreenBounds(0, 0, 1080, 1920);
        AssetEntry cell = new AssetEntry();
        cell.key = cell.name = "cell";
        cell.style = new ComponentData();
        h.screen.assets.add(cell);
        AssetEntry skin = new AssetEntry();
        skin.key = skin.locale = "";
        skin.style = new ComponentData();
        // The single style context names widget id "cell", the entry added just above.
        skin.style.styleContexts = new StyleContext[]{new StyleContext()};
        skin.style.styleContexts[0].widgetId = "cell";
        h.screen.assets.add(skin);
        label.key = label.name = "label";
        label.objectType = ObjectType.Label;
        label.style = new ComponentData();
        // currentScreen is private, so the Navigator is set by reflection; pages and dialogs the
        // level asks for go to it.
        Field current = AudioContext.class.getDeclaredField("currentScreen");
        current.setAccessible(true);
        current.set(h.screen, new Navigator());

        // the level data: stage 2 = levels 7 to 9; level 7's slots and pieces (a piece's cell type is its group)
        StageConfig.StageMeta stage = new StageConfig.StageMeta();
        stage.list = new int[]{7, 9};
        h.game.config.stageConfig.stage.put(2, stage);
        StageConfig.LevelMeta level = new StageConfig.LevelMeta();
        level.unlockedIds.addAll("0_0", "0_1", "1_0");
        level.blockMap.put(1, Array.with(block(0, 0, 1, "0_3"), block(1, 0, 1, "1_3")));
        level.blockMap.put(2, Array.with(block(0, 1, 2, "4_3")));
        h.game.config.stageConfig.level.put(7, level);
        // The test expects these two player values to send level 7 to the lucky-reward page.
        h.game.player.getSdkState().rewardCount = 9;
        h.game.player.getSdkState().level = 5;

        // the page's components, placed as its package would: the board above the pieces' area
        page = new StageContext();
        page.boardModel = new BoardModel();
        // grid and tileMap are the same TileMap, which is the pieces' area.
        page.grid = page.tileMap = new TileMap();
        page.board = board = new HexagonStageController();
        page.addChild(page.boardModel);
        page.addChild(page.grid);
        page.addChild(board);
        page.boardModel.setPosition(0, 100);
        page.boardModel.setSize(1247, 780);
        // The board area ends at y 880 and the pieces' area starts at 1000, so a y above 1000
        // means a piece is back among the sources.
        page.grid.setPosition(0, 1000);
        page.setEnabled(true);
    }

    @After
    public void tearDown() {
        AudioContext.current = null;
    }

    /**
     * Builds a piece cell at column x and row y, carrying the piece's type and the key of its
     * source cell.
     */
    static Hexagon.Block block(int x, int y, int type, String source) {
        Hexagon.Block b = new Hexagon.Block();
        b.xi = x;
        b.yi = y;
        b.blockType = type;
        b.bottomiYiStr = source;
        return b;
    }

    /**
     * Recomputes world transforms from the top down, parents before children, so stage and local
     * conversions use current positions.
     */
    static void layout(Widget w) {
        w.computeWorldTransform();
        for (Widget child : w.getChildren()) layout(child);
    }

    /** Stage position of a point given in the widget's own units (the page has no scale). */
    static Vector2 onStage(Widget w, float x, float y) {
        // With no scale, the local position of the stage origin is minus the widget's offset, so
        // subtracting it adds that offset: a widget at (0, 100) puts local (5, 5) at stage (5,
        // 105).
        Vector2 origin = w.stageToLocalCoordinates(0, 0);
        return new Vector2(x - origin.x, y - origin.y);
    }

    void down(Vector2 at) {
        // Lays out first so that the touch is hit-tested against current positions.
        layout(page);
        px = (int) at.x;
        py = (int) at.y;
        touches.touchDown(view, page, px, py, 0, 0);
    }

    void up() {
        touches.touchUp(view, page, px, py, 0, 0);
        // 0.2 s of tweens lets the drop or return animation started by the release run.
        h.screen.tweenManager.update(0.2f);
    }

    void touchSlot(String key) {
        // The slot's centre comes from its current rect in board model units and is then moved
        // into stage coordinates.
        Vector2 centre = item(key).map.curRect.getCenter(new Vector2());
        down(onStage(page.boardModel, centre.x, centre.y));
    }

    void tapSlot(String key) {
        touchSlot(key);
        up();
    }

    void touchSource(String key) {
        // Aims at the centre of the source's cell widget.
        SelectableCell cell = page.tileMap.buttonMap.get(key).button;
        down(onStage(cell, cell.getWidth() / 2, cell.getHeight() / 2));
    }

    TipsPanel.ShopItem item(String key) {
        for (TipsPanel.ShopItem item : page.boardModel.getShopItems()) {
            if (item.map.getKey().equals(key)) return item;
        }
        return null;
    }

    /** Lays out the picked piece (as attaching it does; its layers have a hidden name) and lets the lift end. */
    HexGrid picked() {
        // The newest child of the board controller is the picked piece.
        HexGrid grid = (HexGrid) board.getChildren().peek();
        Widget layer = new Widget();
        grid.addChild(layer);
        grid.childrenByName = new ObjectMap<>();
        grid.childrenByName.put("", layer);
        // onAttached is called by hand, after the layer it looks up under the empty name has been
        // added.
        grid.onAttached();
        h.screen.tweenManager.update(0.2f);
        return grid;
    }

    /** Drags the held piece so that its first cell's centre comes onto the slot, and lets go there. */
    boolean dropOn(HexGrid grid, String key) {
        drag(grid, key);
        up();
        // The drop counts as placed only if the slot's index now equals the piece's group; a
        // refused drop leaves the index unchanged.
        return item(key).index == grid.groupType;
    }

    void drag(HexGrid grid, String key) {
        layout(page);
        HudPanel cell = grid.cells.first();
        // The touch must move by the difference between the first cell's centre and the slot
        // centre; rounding keeps px and py whole.
        Vector2 at = page.boardModel.getCellPosition(cell).add(cell.getWidth() / 2, cell.getHeight() / 2);
        Vector2 to = item(key).map.curRect.getCenter(new Vector2());
        px += Math.round(to.x - at.x);
        py += Math.round(to.y - at.y);
        touches.touchDragged(view, page, px, py, 0);
    }

    int count(String source) {
        // A source's count is the number of pieces it still has to offer.
        return page.tileMap.buttonMap.get(source).button.count;
    }

    @Test
    public void playsALevelFromItsDataThroughTouches() {
        // Opens level 7 of stage 2.
        page.onSetup(new Object[]{2, 7, 2});
        // Three slots give three score panels, and the three sources 0_3, 1_3 and 4_3 give three
        // buttons.
        assertEquals(3, page.boardModel.getScorePanels().size);
        assertEquals(3, page.tileMap.buttonMap.size);
        assertEquals(1, count("1_3"));

        // a drag from a source lifts the piece 160 above the source; the first cell on 0_1 puts the second
        // off the level, so it goes back
        touchSource("1_3");
        HexGrid grid = picked();
        assertEquals(new Vector2(px, py - 160), new Vector2(grid.getX(), grid.getY()));
        // Lifting piece 1 empties both of its sources, not only the one touched.
        assertEquals(0, count("0_3"));
        assertEquals(0, count("1_3"));
        assertFalse(dropOn(grid, "0_1"));
        // The piece is back in the pieces' area; one more tween step disposes it, and both sources
        // return to a count of 1.
        assertTrue(grid.getY() > 1000);
        h.screen.tweenManager.update(0.2f);
        assertTrue(grid.disposed);
        assertEquals(1, count("0_3"));
        assertEquals(1, count("1_3"));
        // No slot index above 0 means the refused drop took no slot.
        for (TipsPanel.ShopItem item : page.boardModel.getShopItems()) assertTrue(item.index <= 0);

        // on 0_0 the odd column's cell falls on 1_0; the placed piece's sources are empty and give nothing more
        touchSource("0_3");
        assertTrue(dropOn(picked(), "0_0"));
        assertEquals(1, item("0_0").index);
        assertEquals(1, item("1_0").index);
        // Touching a source that is now empty adds no new piece to the board.
        int children = board.getChildren().size;
        touchSource("0_3");
        up();
        assertEquals(children, board.getChildren().size);

        // a pick-up from the board frees its slots and lifts the piece above the touch; it goes back on
        touchSlot("1_0");
        grid = picked();
        assertEquals(new Vector2(px, py - 160), new Vector2(grid.getX(), grid.getY()));
        // A slot freed by the pick-up has index -1.
        assertEquals(-1, item("0_0").index);
        assertEquals(-1, item("1_0").index);
        assertTrue(dropOn(grid, "0_0"));

        // a taken slot refuses piece 2; on 0_1 it completes the level
        touchSource("4_3");
        // 0_0 already holds piece 1, so piece 2 goes back and 0_0 keeps index 1.
        assertFalse(dropOn(picked(), "0_0"));
        h.screen.tweenManager.update(0.2f);
        assertEquals(1, item("0_0").index);
        touchSource("4_3");
        drag(picked(), "0_1");
        // The release skips up(), so no tween runs before the completion checks.
        touches.touchUp(view, page, px, py, 0, 0);
        assertEquals(2, item("0_1").index);
        // Completing the level records its stage and level ids in the game's levels state.
        assertEquals(2, h.game.levels.currentStageId);
        assertEquals(7, h.game.levels.currentLevelId);

        // after the score pop-ups: level 7 is past the free-rewards level (5), below the SDK level (9)
        popups = true;
        // Twenty steps of 0.1 s, 2 s in all, let the pop-ups finish, after which exactly one page
        // is expected to open.
        for (int i = 0; i < 20; i++) h.screen.tweenManager.update(0.1f);
        assertEquals(1, opened.size);
        assertEquals(LuckyRewardScene.class, opened.first()[0]);
        assertEquals(AdPointId.VIDEO_LUCKY_REWARD, ((Object[]) opened.first()[1])[0]);
    }

    @Test
    public void editorExportsTheSlotsGroupsAndSourcesTappedInEachMode() throws Exception {
        // The editor is attached to the page before onSetup.
        StageSelectScreen editor = page.editor = new StageSelectScreen();
        page.addChild(editor);
        page.onSetup(new Object[]{2, 7, 2});
        // the editor's buttons (hidden names) as its package gives them
        PressButton confirm = new PressButton();
        // The three button fields are private; only confirm is kept, to be pressed later.
        for (String name : new String[]{"resetButton", "toggleButton", "confirmButton"}) {
            Field f = StageSelectScreen.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(editor, name.equals("confirmButton") ? confirm : new PressButton());
        }
        editor.childrenByName = new ObjectMap<>();
        editor.childrenByName.put("", new PressButton());
        // initListeners is private and is called after the buttons are in place, so that it hooks
        // these buttons.
        Method listeners = StageSelectScreen.class.getDeclaredMethod("initListeners");
        listeners.setAccessible(true);
        listeners.invoke(editor);

        // In mode 1 the export is the tapped slot keys joined in tap order.
        editor.setMode(1);
        tapSlot("0_0");
        tapSlot("1_0");
        confirm.onUpdate(new ActionInstance());
        assertEquals("0_01_0", Gdx.app.getClipboard().getContents());

        editor.setMode(2);
        tapSlot("0_0");
        tapSlot("1_0");
        tapSlot("0_1");
        // 0_1 is tapped a second time as part of the mode 2 sequence.
        tapSlot("0_1");
        confirm.onUpdate(new ActionInstance());
        assertEquals("20_110_011_0", Gdx.app.getClipboard().getContents());

        editor.setMode(3);
        tapSlot("0_1");
        touchSource("4_3");
        up();
        tapSlot("1_0");
        touchSource("1_3");
        up();
        confirm.onUpdate(new ActionInstance());
        assertEquals("20_14_311_01_3", Gdx.app.getClipboard().getContents());
        // Three confirms are expected to have shown three dialogs, and mode 3 leaves no piece on
        // the board.
        assertEquals(3, dialogs.size);
        assertTrue(board.getChildren().isEmpty());
    }

    /** A slot's centre score pops up, blinks for a second and hides again. */
    @Test
    public void centreScoreHidesAfterItsBlink() throws Exception {
        // The panel is built on the board model without the level having been set up.
        ScorePanel panel = new ScorePanel(page.boardModel);
        UiNode centre = (UiNode) h.screen.factory.create(label);
        panel.addChild(centre);
        Field f = ScorePanel.class.getDeclaredField("centerLabel"); // its name is hidden
        f.setAccessible(true);
        f.set(panel, centre);
        panel.animateCenterIn(5);
        assertTrue(centre.enabled);
        // Fifteen steps of 0.1 s make 1.5 s, past the one-second blink.
        for (int i = 0; i < 15; i++) h.screen.tweenManager.update(0.1f);
        assertFalse(centre.enabled);
    }
}

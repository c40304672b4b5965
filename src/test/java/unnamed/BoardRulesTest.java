package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.jsonmeta.Hexagon;
import com.jsonmeta.StageConfig;
import com.ui.ActionInstance;
import com.ui.AssetEntry;
import com.ui.AudioContext;
import com.ui.ObjectFactory;
import com.ui.ObjectType;
import com.ui.SoundManager;
import com.ui.Style2;
import com.ui.TouchEventManager;
import com.ui.Widget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;

import static org.junit.Assert.*;

/**
 * The board rules through HexagonStageController and HexGrid on a board built here from Hexagon data:
 * slots A (col 0, row 0), B (col 0, row 1), C (col 1, row 0); piece 1 = cells (0,0) and (1,0) (the odd
 * column sits half a cell up), piece 2 = cell (0,1). The pieces' layer (found by a hidden name) is the
 * widget the test hands to each HexGrid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BoardRulesTest {
    GameHarness h;
    StageContext page;
    HexagonStageController board;
    Hexagon hexagon = new Hexagon();
    Array<TipsPanel.ShopItem> items = new Array<>();

    @Before
    public void setUp() throws Exception {
        h = new GameHarness();
        h.screen.factory = new ObjectFactory(h.screen.assets, null);
        // the engine services AudioContext.initialize(Config) makes (their constructors are package-private)
        Constructor<SoundManager> sound = SoundManager.class.getDeclaredConstructor(AudioContext.class);
        Constructor<TouchEventManager> touch = TouchEventManager.class.getDeclaredConstructor();
        sound.setAccessible(true);
        touch.setAccessible(true);
        h.screen.audioManager = sound.newInstance(h.screen);
        h.screen.actionPool = touch.newInstance();
        // the templates the board widgets ask for by hidden name ("")
        AssetEntry skin = new AssetEntry();
        skin.key = "";
        skin.objectType = ObjectType.Button;
        skin.style = new Style2();
        h.screen.assets.add(skin);
        // this level's stage (2: levels 7 to 9) in the stage table
        StageConfig.StageMeta stage = new StageConfig.StageMeta();
        stage.list = new int[]{7, 9};
        h.game.config.stageConfig.stage.put(2, stage);

        hexagon.init();
        slot("A", 58, 52);
        slot("B", 58, 156);
        slot("C", 145, 104);
        IntMap<Array<Hexagon.Block>> pieces = new IntMap<>();
        pieces.put(1, Array.with(block(0, 0, "p1a"), block(1, 0, "p1b")));
        pieces.put(2, Array.with(block(0, 1, "p2")));

        page = new StageContext();
        page.boardModel = new BoardModel();
        page.grid = new TileMap();
        page.addChild(page.boardModel);
        page.addChild(page.grid);
        for (Hexagon.Map m : hexagon.map) {
            TipsPanel.ShopItem item = new TipsPanel.ShopItem();
            item.map = m;
            item.unlocked = true;
            items.add(item);
        }
        page.boardModel.build(items);
        page.grid.build(pieces);
        board = new HexagonStageController();
        page.addChild(board);
        board.bindStage(page, null, h.game, 2, 7);
    }

    @After
    public void tearDown() {
        AudioContext.current = null;
    }

    void slot(String id, float cx, float cy) {
        Hexagon.Map m = new Hexagon.Map();
        m.key = m.id = id;
        m.curRect.set(cx - 30, cy - 30, 60, 60);
        hexagon.map.add(m);
    }

    static Hexagon.Block block(int x, int y, String key) {
        Hexagon.Block b = new Hexagon.Block();
        b.xi = x;
        b.yi = y;
        b.blockType = 3;
        b.bottomiYiStr = key;
        return b;
    }

    /** Lays out the picked piece (as attaching it does) and lets the pick-up animation end. */
    HexGrid picked() {
        HexGrid grid = (HexGrid) board.getChildren().peek();
        Widget layer = new Widget();
        grid.addChild(layer);
        grid.childrenByName = new ObjectMap<>();
        grid.childrenByName.put("", layer);
        grid.onAttached();
        h.screen.tweenManager.update(0.2f);
        return grid;
    }

    HexGrid pick(int group) {
        SelectableCell source = new SelectableCell(page);
        source.count = group;
        page.addChild(source);
        source.setPosition(600, 0);
        board.beginFromSource(source, "");
        return picked();
    }

    /** Drags the piece so that its first cell's centre lands on (x, y) of the board. */
    boolean dropFirstCellAt(HexGrid grid, float x, float y) {
        HudPanel cell = grid.cells.first();
        Vector2 at = page.boardModel.getCellPosition(cell).add(cell.getWidth() / 2, cell.getHeight() / 2);
        ActionInstance drag = new ActionInstance();
        drag.x = x - at.x;
        drag.y = y - at.y;
        board.onPointerEvent(drag);
        return board.dropSelection(true);
    }

    int slotGroup(int i) {
        return items.get(i).index;
    }

    @Test
    public void dropAcceptedOnlyWhenEveryCellCentreIsOnAFreeSlot() {
        // first cell on B: the second lands off the board, so the drop fails and the piece goes back
        HexGrid grid = pick(1);
        assertEquals(0, page.grid.buttonMap.get("p1a").button.type);
        assertFalse(dropFirstCellAt(grid, 58, 156));
        h.screen.tweenManager.update(0.2f);
        assertEquals(600, grid.getX(), 0.01f);
        assertTrue(grid.disposed);
        assertEquals(3, page.grid.buttonMap.get("p1a").button.type);
        assertEquals(3, page.grid.buttonMap.get("p1b").button.type);
        for (int i = 0; i < 3; i++) assertTrue(slotGroup(i) <= 0);

        // first cell on A: the odd column's cell falls on C
        assertTrue(dropFirstCellAt(pick(1), 58, 52));
        assertEquals(1, slotGroup(0));
        assertTrue(slotGroup(1) <= 0);
        assertEquals(1, slotGroup(2));

        // a taken slot refuses another piece
        assertFalse(dropFirstCellAt(pick(2), 58, 52));
        h.screen.tweenManager.update(0.2f);
        assertEquals(1, slotGroup(0));
    }

    @Test
    public void placedPieceCanBePickedUpAndLevelCompletesWhenAllSlotsHoldOne() {
        assertTrue(dropFirstCellAt(pick(1), 58, 52));
        ActionInstance touch = new ActionInstance();
        board.beginSelection(1, touch);
        HexGrid grid = picked();
        assertEquals(-1, slotGroup(0));
        assertEquals(-1, slotGroup(2));
        assertEquals(0, page.grid.buttonMap.get("p1b").button.type);
        assertTrue(dropFirstCellAt(grid, 58, 52));

        assertNotEquals(7, h.game.tutorial.currentLevelId);
        assertTrue(dropFirstCellAt(pick(2), 58, 156));
        assertEquals(2, slotGroup(1));
        // completion: the level is recorded as the current one and the routing is scheduled
        assertEquals(2, h.game.tutorial.currentStageId);
        assertEquals(7, h.game.tutorial.currentLevelId);
    }
}

/*
 * Runs one level page. The constructor looks up the board, the tile source, the drag controller
 * and the optional editor among the widgets of the page's view. onCreate spends energy, loads the
 * level and adds SlotTouch to the board. From then on, taps on board slots and source cells go to
 * the controller. When itemPanel.mode selects an editor mode, they edit slot flags, group numbers
 * and targets instead. ItemPanel lets the editor read the slots, switch level, set the mode and
 * clear flags.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.ui.ActionInstance;
import com.ui.StateListener;
import com.ui.Widget;

/**
 * 关卡页: 参数 (stageId, levelId, mode 1 主页开始 | 2 关卡列表进入)。进入时花 1 点体力,
 * 用本关的槽位和块建棋盘(BoardModel)与块源(TileMap), 交给拖放控制器 HexagonStageController。
 */
public class StageContext extends BasePage {
    public BoardModel boardModel;
    public TileMap grid;
    public TileMap tileMap;
    public HexagonStageController board;
    public StageSelectScreen editor;
    public final ItemPanel itemPanel = new ItemPanel();
    public int stageId, levelId, mode;

    public StageContext() {
        createView(ResourceKeys.label(""));
        setSize(stage.getWidth(), stage.getHeight());
        boardModel = find(this, BoardModel.class);
        // grid and tileMap are the same object, read under either name.
        grid = tileMap = find(this, TileMap.class);
        board = find(this, HexagonStageController.class);
        editor = find(this, StageSelectScreen.class);
    }

    /** 界面包里按类注册的组件(GameApp), 按类型找 */
    static <T> T find(Widget root, Class<T> type) {
        for (Widget child : root.getChildren()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            // Depth-first: a child's whole subtree is searched before its later siblings, and the
            // first match in that order is returned, or null when there is none.
            T found = find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void setArgs(Object[] args) {
        // The casts expect Integer values and throw otherwise; with fewer than three arguments,
        // the current stage and level are used with mode 1.
        if (args.length >= 3) {
            stageId = (int) args[0];
            levelId = (int) args[1];
            mode = (int) args[2];
        } else {
            stageId = gameManager.levels.currentStageId;
            levelId = gameManager.levels.currentLevelId;
            mode = 1;
        }
    }

    @Override
    protected void onCreate() {
        // One energy is spent every time onCreate runs, before the level is loaded.
        gameManager.player.consumeEnergy(1);
        loadLevel(levelId);
        boardModel.addAction(new SlotTouch());
    }

    /** 建本关的棋盘与块, 绑定拖放控制器 */
    public void loadLevel(int levelId) {
        // levelId is stored first, so a call from ItemPanel.selectLevel also updates the page's
        // level.
        this.levelId = levelId;
        boardModel.build(gameManager.tips.buildShopItems(levelId));
        grid.build(this, gameManager.tips.buildBlockMap(levelId));
        board.bindStage(this, getGameplay(), gameManager, stageId, levelId);
        // find returns null when the view has no StageSelectScreen, so the editor is optional.
        if (editor != null) {
            editor.bind(this, getGameplay(), gameManager);
        }
    }

    /** 点块源格子: 编辑器模式 3 把它标成最后点的槽位的组, 否则拿起它的块 */
    public void onSelect(SelectableCell cell, String key) {
        TipsPanel.ShopItem target = itemPanel.target;
        // Outside mode 3, the tap always starts a drag from the source cell. In mode 3 with no
        // target chosen yet, the tap does nothing.
        if (itemPanel.mode != 3) {
            board.beginFromSource(cell, key);
        } else if (target != null) {
            // The key must be one that TileMap.build stored, or get returns null.
            TileMap.Tile tile = tileMap.tiles.get(key);
            tile.selected = true;
            // The marker takes the target slot's index as its type, and the tile keeps the slot's
            // map as its target.
            tile.marker.setType(target.index);
            tile.target = target.map;
        }
    }

    /** 棋盘上的点按: 拿起槽位上已放的块, 或按编辑器模式选槽位(1)、给槽位编组(2)、定目标槽位(3) */
    class SlotTouch implements StateListener {
        @Override
        public boolean canHandle(ActionInstance action) {
            // The touch is converted from stage to board coordinates before it is tested against
            // each slot's rectangle.
            Vector2 at = boardModel.stageToLocalCoordinates(action.x, action.y);
            for (TipsPanel.ShopItem item : boardModel.getShopItems()) {
                if (!item.map.curRect.contains(at)) continue;
                switch (itemPanel.mode) {
                    case 1:
                        item.selected = !item.selected;
                        break;
                    case 2:
                        item.purchased = true;
                        // Each tap raises the group number by one, starting from 1 when the index
                        // is negative: -1 becomes 1, and 1 becomes 2.
                        item.index = Math.max(item.index, 0) + 1;
                        break;
                    case 3:
                        itemPanel.target = item;
                        break;
                    default:
                        // With no editor mode set, the slot's index starts a selection drag in the
                        // controller.
                        board.beginSelection(item.index, action);
                }
                // Only the first slot whose rectangle holds the point handles the touch; the
                // method returns false when no slot holds it.
                return true;
            }
            return false;
        }

        @Override
        public void onEnter(ActionInstance action) {
            // Entering and updating both end in dropSelection(false).
            onUpdate(action);
        }

        @Override
        public void onUpdate(ActionInstance action) {
            board.dropSelection(false);
        }

        @Override
        public void onExit(ActionInstance action) {
            // On release, the action goes to the controller's pointer handler.
            board.onPointerEvent(action);
        }
    }

    /** 返回键: 暂停/退出对话框 */
    @Override
    public boolean onBackPressed() {
        // Back opens PuzzleMasterScreen with the current stage, level and mode, and returning true
        // marks the key as handled.
        game.openScreen(PuzzleMasterScreen.class, stageId, levelId, mode);
        return true;
    }

    public Widget createWidget(String templateName) {
        return addTemplateChild(templateName);
    }

    /** 关卡编辑器(StageSelectScreen)用的槽位面板 */
    public class ItemPanel {
        public int mode;
        /** 模式 3 最后点的槽位 */
        public TipsPanel.ShopItem target;

        public Array<TipsPanel.ShopItem> getItems() {
            return boardModel.getShopItems();
        }

        public void selectLevel(int levelId) {
            // Switching level from the editor goes through loadLevel, so the board and the source
            // are rebuilt.
            loadLevel(levelId);
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void reset() {
            // Clears the selection and purchase flags on every slot but keeps their group indexes.
            for (TipsPanel.ShopItem item : getItems()) {
                item.selected = false;
                item.purchased = false;
            }
        }
    }
}

package unnamed;

import com.badlogic.gdx.utils.Array;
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
            T found = find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void setArgs(Object[] args) {
        if (args.length >= 3) {
            stageId = (int) args[0];
            levelId = (int) args[1];
            mode = (int) args[2];
        } else {
            stageId = events.tutorial.currentStageId;
            levelId = events.tutorial.currentLevelId;
            mode = 1;
        }
    }

    @Override
    protected void onCreate() {
        events.player.consumeEnergy(1);
        loadLevel(levelId);
    }

    /** 建本关的棋盘与块, 绑定拖放控制器 */
    public void loadLevel(int levelId) {
        this.levelId = levelId;
        boardModel.build(events.dailyCounters.buildShopItems(levelId));
        grid.build(events.dailyCounters.buildBlockMap(levelId).blocksByColor);
        board.bindStage(this, getGameplay(), events, stageId, levelId);
        if (editor != null) {
            editor.bind(this, getGameplay(), events);
        }
    }

    /** 返回键: 暂停/退出对话框 */
    @Override
    public boolean onBackPressed() {
        game.openScreen(PuzzleMasterScreen.class, stageId, levelId, mode);
        return true;
    }

    public Widget createWidget(String templateName) {
        return addTemplateChild(templateName);
    }

    /** 关卡编辑器(StageSelectScreen)用的槽位面板 */
    public class ItemPanel {
        public int mode;

        public Array<TipsPanel.ShopItem> getItems() {
            return boardModel.getShopItems();
        }

        public void selectLevel(int levelId) {
            loadLevel(levelId);
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void reset() {
            for (TipsPanel.ShopItem item : getItems()) {
                item.selected = false;
                item.purchased = false;
            }
        }
    }
}

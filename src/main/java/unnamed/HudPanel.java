/*
 * One hex cell widget whose look and visibility follow its type.
 */
package unnamed;

import com.jsonmeta.Hexagon;
import com.ui.Widget;

/** 一个六边形格子: 拖动中的块(HexGrid)或棋盘/块源上的按钮, 按类型(颜色)显示, 0 为空 */
public class HudPanel extends Widget {
    public Hexagon.Block block;
    public int type;
    private final HexGrid grid;

    public HudPanel(HexGrid grid) {
        this.grid = grid;
        setSize(CellPositioner.CELL_WIDTH, CellPositioner.CELL_HEIGHT);
    }

    public void setType(int type, boolean visible) {
        this.type = type;
        // The visual state is named after the type number, e.g. type 3 selects state "3".
        setState(String.valueOf(type));
        // A positive type is always shown; type 0 is shown only when visible is true, as resetView
        // passes.
        setVisible(visible || type > 0);
    }

    public void setType(int type) {
        setType(type, false);
    }

    public void resetView() {
        setType(0, true);
    }

    /** 编辑器导出用: 格子在块里的坐标 */
    public String getCode() {
        return block != null ? block.bottomiYiStr : "";
    }
}

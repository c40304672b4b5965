package unnamed;

import com.badlogic.gdx.math.Vector2;

/** 六边形格子的布局: 列 x 行 y 的格子左下角位置(奇数列下移半格) */
public class CellPositioner {
    /** 格子宽 116、高 104(与 HexGrid 的尺寸一致), 相邻列水平间距为 3/4 宽 */
    public static final float CELL_WIDTH = 116f, CELL_HEIGHT = 104f;

    /**
     * xEven comes from the caller, not from x. For example, (2, 1, true) gives (174, 104) and (1,
     * 1, false) gives (87, 156).
     */
    public static Vector2 cellToPosition(int x, int y, boolean xEven) {
        float px = x * CELL_WIDTH * 0.75f;
        float py = y * CELL_HEIGHT + (xEven ? 0f : CELL_HEIGHT * 0.5f);
        return new Vector2(px, py);
    }
}

package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.jsonmeta.Hexagon;
import com.ui.Widget;

/** 一关的块: 按组号存放每组的格子, 每个格子一个按钮(按 Block.bottomiYiStr 取) */
public class TileMap extends Widget {
    public final ObjectMap<String, Tile> buttonMap = new ObjectMap<>();
    /** 编辑器用的同一组格子 */
    public final ObjectMap<String, Tile> tiles = buttonMap;
    private IntMap<Array<Hexagon.Block>> blocksByGroup = new IntMap<>();

    /** 用一关的块(组号 -> 格子)建按钮 */
    public void build(IntMap<Array<Hexagon.Block>> blocks) {
        blocksByGroup = blocks;
        buttonMap.clear();
        for (IntMap.Entry<Array<Hexagon.Block>> e : blocks) {
            for (Hexagon.Block b : e.value) {
                Tile tile = new Tile();
                tile.button = new HudPanel(null);
                tile.button.block = b;
                tile.button.setCount(b.blockType, true);
                tile.cell = tile.button;
                tile.marker = tile.button;
                buttonMap.put(b.bottomiYiStr, tile);
            }
        }
    }

    public Array<Hexagon.Block> getBlocks(int group) {
        return blocksByGroup.get(group);
    }

    public static class Tile {
        public HudPanel button;
        public HudPanel cell;
        public HudPanel marker;
        public boolean selected;
        public Hexagon.Map target;
    }
}

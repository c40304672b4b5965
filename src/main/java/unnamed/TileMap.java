/*
 * Rebuilds a level's source buttons on each build. Old buttons are disposed and the map cleared.
 * Then one Tile per block is created, placed on the area rectangle whose key equals the block's
 * key, and stored under that key. buttonMap and tiles are the same map, so editor marks and drag
 * lookups share tiles. getBlocks reads the group map kept from the last build and returns null for
 * an unknown group.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.jsonmeta.Hexagon;
import com.ui.Widget;

/** 一关的块源: 按组号存放每组的格子, 每个格子一个块源按钮(SelectableCell, 按 Block.bottomiYiStr 取) */
public class TileMap extends Widget {
    public final ObjectMap<String, Tile> buttonMap = new ObjectMap<>();
    /** 编辑器用的同一组格子 */
    public final ObjectMap<String, Tile> tiles = buttonMap;
    private IntMap<Array<Hexagon.Block>> blocksByGroup = new IntMap<>();

    /** 用一关的块(组号 -> 格子)在块区(data.maps)里的位置建块源按钮, 按钮的数即组号 */
    public void build(StageContext page, TipsPanel.MapData data) {
        blocksByGroup = data.blocksByGroup;
        for (Tile tile : buttonMap.values()) {
            // Old buttons are disposed before the clear, so no tile from the previous level stays
            // in use.
            tile.button.dispose();
        }
        buttonMap.clear();
        for (IntMap.Entry<Array<Hexagon.Block>> e : blocksByGroup) {
            for (Hexagon.Block b : e.value) {
                Tile tile = new Tile();
                tile.button = new SelectableCell(page);
                // cell and marker point to one HudPanel, and it starts with type 0.
                tile.cell = tile.marker = new HudPanel(null);
                tile.cell.block = b;
                tile.marker.setType(0);
                tile.button.addChild(tile.marker);
                addChild(tile.button);
                // Every area map is scanned. If several share the key, the last one sets the
                // position and size; with no match, the button keeps its default place.
                for (Hexagon.Map map : data.maps) {
                    if (map.getKey().equals(b.bottomiYiStr)) {
                        tile.button.setPosition(map.curRect.x, map.curRect.y);
                        tile.button.setSize(map.curRect.width, map.curRect.height);
                    }
                }
                tile.button.setCellKey(b.bottomiYiStr);
                tile.button.setCount(b.blockType);
                // When two blocks share a key, the map keeps only the later tile, although both
                // buttons stay added.
                buttonMap.put(b.bottomiYiStr, tile);
            }
        }
    }

    public Array<Hexagon.Block> getBlocks(int group) {
        return blocksByGroup.get(group);
    }

    public static class Tile {
        /** 块源按钮 */
        public SelectableCell button;
        /** 编辑器标记的格子(类型即组号)及其显示 */
        public HudPanel cell;
        public HudPanel marker;
        public boolean selected;
        public Hexagon.Map target;
    }
}

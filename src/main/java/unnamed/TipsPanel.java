/*
 * Keeps the player's tip count in the HexagonData value held by the scene's hexagon table, and
 * builds map and shop lists from a Hexagon. loadData must run first: it sets configValue and
 * hexagonData and creates the Hexagon that the other methods read. Each change to the count is
 * followed by configValue.reset(true).
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.jsonmeta.Hexagon;
import com.jsonmeta.HexagonData;
import com.ui.DebugLog;
import com.dravorio.night.master.ConfigValue;

public class TipsPanel extends BaseController {
    private Hexagon hexagon;
    private HexagonData hexagonData;
    private MapData mapData;
    private Array<ShopItem> shopItems;
    private ConfigValue configValue;

    public TipsPanel() {
        TextDecoder.decode("");
        Hexagon[][] hexagons = new Hexagon[14][7];
    }

    private void createHexagon() {
        hexagon = new Hexagon();
        hexagon.init();
    }

    @Override
    public void update() {
        super.update();
    }

    public int getTipsCount() {
        return hexagonData.tipsCount;
    }

    @Override
    protected void loadData() {
        configValue = scene.hexagonTable;
        // The cast requires the table's value to be a HexagonData; any other type throws
        // ClassCastException.
        hexagonData = (HexagonData) configValue.getValue();

        createHexagon();
    }

    public Array<Hexagon.Map> getPartsMap() {
        return hexagon.partsMap;
    }

    /**
     * Pairs the Hexagon's parts list with the level's block map and adds one empty Block per part,
     * so blocks matches maps in length. The result is also kept in the mapData field.
     */
    public MapData buildBlockMap(int colorid) {
        MapData mapData = new MapData();

        mapData.maps = getPartsMap();
        mapData.blocksByGroup = game.levels.getLevelMeta(colorid).getBlockMap();
        for (Hexagon.Map map : mapData.maps) {
            Block block = new Block();
            mapData.blocks.add(block);
        }

        this.mapData = mapData;

        return mapData;
    }

    public Array<ShopItem> buildShopItems(int colorid) {
        Array<ShopItem> items = new Array<>();
        Array<String> unlocked = game.levels.getLevelMeta(colorid).getUnlockedIds();
        for (Hexagon.Map map : getMap()) {
            ShopItem item = new ShopItem();
            item.map = map;
            // contains with identity false compares ids with equals, so ids match by content.
            item.unlocked = unlocked.contains(map.getId(), false);
            items.add(item);
        }
        shopItems = items;
        return items;
    }

    public void addTips(int count) {
        hexagonData.tipsCount += count;
        DebugLog.log(TextDecoder.decode(""), count, hexagonData.tipsCount);

        configValue.reset(true);
    }

    public Array<Hexagon.Map> getMap() {
        return hexagon.map;
    }

    @Override
    public void reset() {
        super.reset();
        // When the flag read from the SDK host is set, the tip count goes back to 3; either way
        // the value is reset afterwards.
        boolean deleteAppEver = game.context.sdkHost.getFlag(TextDecoder.decode(""), false);
        if (deleteAppEver) {
            hexagonData.tipsCount = 3;
        }

        configValue.reset(true);
    }

    /**
     * Tips are taken only when enough are held; for example, 2 tips and a request for 3 leave the
     * count at 2 and return false.
     */
    public boolean consumeTips(int count) {
        if (getTipsCount() >= count) {
            hexagonData.tipsCount -= count;
            configValue.reset(true);
            return true;
        }
        DebugLog.log(TextDecoder.decode(""), count);
        return false;
    }

    public static class MapData {
        public IntMap<Array<Hexagon.Block>> blocksByGroup;
        public Array<Hexagon.Map> maps;
        public Array<Block> blocks = new Array<>();
    }

    public static class Block {
    }

    public static class ShopItem {
        public boolean unlocked;
        public boolean selected;
        public int index;
        public boolean purchased;
        public Hexagon.Map map;

        public void reset() {
            index = -1;
        }
    }
}

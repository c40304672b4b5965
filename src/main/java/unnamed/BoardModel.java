/*
 * Builds a level board. build keeps all of a level's slots, disposes the previous ScorePanels and
 * adds a new ScorePanel for each unlocked slot, placed and sized to its map's curRect and keyed by
 * the map's key. The getters hand out the live list and map, and getCellPosition maps a cell's
 * origin into board space.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.ui.Widget;

/** 关卡棋盘: 本关的槽位(TipsPanel.ShopItem)及每个槽位上的分数标签(ScorePanel) */
public class BoardModel extends Widget {
    public String topValue;
    public String bottomValue;
    private Array<TipsPanel.ShopItem> shopItems = new Array<>();
    private final ObjectMap<String, ScorePanel> scorePanels = new ObjectMap<>();

    /** 用一关的槽位建棋盘, 每个本关槽位放一个 ScorePanel */
    public void build(Array<TipsPanel.ShopItem> items) {
        shopItems = items;
        for (ScorePanel panel : scorePanels.values()) {
            panel.dispose();
        }
        scorePanels.clear();
        for (TipsPanel.ShopItem item : items) {
            // Locked slots stay in shopItems but get no panel, so scorePanels can have fewer
            // entries than the slot list.
            if (!item.unlocked) continue;
            ScorePanel panel = new ScorePanel(this);
            addChild(panel);
            panel.setPosition(item.map.curRect.x, item.map.curRect.y);
            panel.setSize(item.map.curRect.width, item.map.curRect.height);
            scorePanels.put(item.map.getKey(), panel);
        }
    }

    public Array<TipsPanel.ShopItem> getShopItems() {
        return shopItems;
    }

    public ObjectMap<String, ScorePanel> getScorePanels() {
        return scorePanels;
    }

    /** 格子左下角在棋盘坐标里的位置 */
    public Vector2 getCellPosition(HudPanel cell) {
        return convertToLocal(cell, 0, 0);
    }
}

/*
 * Builds the board layout. init() creates one Map for each column and row on the board, plus a
 * separate identical set for the pieces' area. Each Map is keyed by its column and row and given a
 * rectangle from CellPositioner. Block and GroupMap are plain public cell records.
 */
package com.jsonmeta;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import unnamed.CellPositioner;

/** The board definition: the slot maps of the board and of the pieces' area (map, partsMap) and the pieces' cells. */
public class Hexagon {
    /** The board grid: 14 columns of 7 hex cells (TipsPanel's Hexagon[14][7]). */
    public static final int COLUMNS = 14, ROWS = 7;
    public Array<Map> partsMap;
    public Array<Map> map;

    /**
     * Every cell of the board (map) and of the pieces' area (partsMap), keyed "column_row" and laid
     * out as CellPositioner places cells; a level names its slots (LevelMeta.unlockedIds) and its
     * pieces' cells (Block.xi/yi, Block.bottomiYiStr) by them.
     */
    public void init() {
        // Both lists are replaced, so calling init again discards the earlier slots.
        partsMap = new Array<>();
        map = new Array<>();
        // Column-major order: 14 × 7 gives 98 slots per list, and index x*7+y means index 8 is
        // column 1, row 1.
        for (int x = 0; x < COLUMNS; x++) {
            for (int y = 0; y < ROWS; y++) {
                map.add(new Map(x, y));
                partsMap.add(new Map(x, y));
            }
        }
    }

    /** One board slot: its key, id and screen rectangle. */
    public static class Map {
        public String key;
        public String id;
        public Rectangle curRect = new Rectangle();

        public Map() {
        }

        Map(int x, int y) {
            // key and id are the same string, for example "3_5" for column 3, row 5.
            key = id = x + "_" + y;
            // Even columns pass true to CellPositioner: column 4 passes true, column 3 false.
            Vector2 at = CellPositioner.cellToPosition(x, y, x % 2 == 0);
            curRect.set(at.x, at.y, CellPositioner.CELL_WIDTH, CellPositioner.CELL_HEIGHT);
        }

        public String getKey() {
            return key;
        }

        public String getId() {
            return id;
        }
    }

    /** One hex cell of a piece: grid position, colour/type and the key of its board button. */
    public static class Block {
        public int xi;
        public int yi;
        public int blockType;
        public String bottomiYiStr;
    }

    /** A cell of a dragged piece, relative to the piece's corner. */
    public static class GroupMap {
        public int type;
        public int xi;
        public int yi;
        public boolean isXiEven;
        public Block preMap;

        public GroupMap() {
        }
    }
}

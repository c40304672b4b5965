package com.jsonmeta;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

/** A board definition: the slot maps of a level (partsMap, map) and the pieces' cells. */
public class Hexagon {
    public Array<Map> partsMap;
    public Array<Map> map;

    public void init() {
        partsMap = new Array<>();
        map = new Array<>();
    }

    /** One board slot: its key, id and screen rectangle. */
    public static class Map {
        public String key;
        public String id;
        public Rectangle curRect = new Rectangle();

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

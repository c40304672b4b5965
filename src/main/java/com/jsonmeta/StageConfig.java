/*
 * Metadata tables keyed by int id: one for stages and two for levels. Each stage names its levels
 * as an inclusive id range. Each level lists its board slot ids and its pieces, grouped by number.
 */
package com.jsonmeta;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

/** Stage and level metadata (ConfigLoader); level2 is the level set of SDK mode 2. */
public class StageConfig {
    public IntMap<StageMeta> stage = new IntMap<>();
    public IntMap<LevelMeta> level = new IntMap<>();
    public IntMap<LevelMeta> level2 = new IntMap<>();

    public static class StageMeta {
        /** [first level id, last level id] */
        public int[] list;
        public String title;
        public String info;
        public String icon;
        public String iconActive;

        public Array<Integer> getLevelIds() {
            Array<Integer> ids = new Array<>();
            // Both ends are inclusive, so list {5, 8} gives ids 5, 6, 7 and 8; list must have at
            // least two entries.
            for (int id = list[0]; id <= list[1]; id++) {
                ids.add(id);
            }
            return ids;
        }
    }

    public static class LevelMeta {
        public int id;
        public long coin;
        public boolean open;
        public boolean unlock;

        public boolean isOpen() {
            return open;
        }

        public boolean isUnlocked() {
            return unlock;
        }
        /** board slot ids (Hexagon.Map.id) that belong to this level */
        public Array<String> unlockedIds = new Array<>();
        /** the level's pieces: group number -> its hex cells */
        public IntMap<Array<Hexagon.Block>> blockMap = new IntMap<>();

        /**
         * Returns the live collections, not copies, so a caller that changes them changes the
         * loaded metadata.
         */
        public Array<String> getUnlockedIds() {
            return unlockedIds;
        }

        public IntMap<Array<Hexagon.Block>> getBlockMap() {
            return blockMap;
        }
    }
}

/*
 * Parsed treasure-box reward table filled by ConfigManager: int keys map to BoxMeta entries with a
 * reward type and two bonus amounts.
 */
package com.scratch.config;

import com.badlogic.gdx.utils.IntMap;

/** Treasure box rewards. */
public class BoxConfig {
    public IntMap<BoxMeta> box = new IntMap<>();

    public static class BoxMeta {
        public int id;
        public int rewardType;
        public long bonusA;
        public long bonusB;

        public long getBonusA() {
            return bonusA;
        }

        public long getBonusB() {
            return bonusB;
        }
    }
}

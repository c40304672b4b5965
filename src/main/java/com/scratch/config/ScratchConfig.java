/*
 * Parsed scratch-card and lucky-wheel prize tables, with lookups by id and a weighted wheel draw.
 * The default getters look up the configured default id and return null when it is missing.
 * pickSpin gets the group's segments from getSpinMetaMap and sums the weights each SpinMeta
 * reports for the current flags. It then walks the same map again to find the segment the random
 * roll lands in.
 */
package com.scratch.config;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntMap;

/** Scratch card prizes (cards and small prizes) and lucky-wheel segments. */
public class ScratchConfig {
    public IntMap<SmallMeta> smallMap = new IntMap<>();
    public IntMap<CardMeta> cardMap = new IntMap<>();
    public IntMap<SpinMeta> spinMap = new IntMap<>();
    public int defaultSmallId;
    public int defaultCardId;

    public SmallMeta getDefaultSmallMeta() {
        return smallMap.get(defaultSmallId);
    }

    public CardMeta getCardMeta(int cardId) {
        return cardMap.get(cardId);
    }

    public CardMeta getDefaultMeta() {
        return cardMap.get(defaultCardId);
    }

    public IntMap<SpinMeta> getSpinMetaMap(int group) {
        // Builds a new map on every call and keeps the original keys; an unknown group gives an
        // empty map.
        IntMap<SpinMeta> map = new IntMap<>();
        for (IntMap.Entry<SpinMeta> e : spinMap) {
            if (e.value.group == group) {
                map.put(e.key, e.value);
            }
        }
        return map;
    }

    /**
     * Picks a segment of the wheel group by weight. Cash segments drop out when noCash, gold ones
     * when noGold; lowCash takes each segment's second weight.
     */
    public SpinMeta pickSpin(int group, boolean noCash, boolean noGold, boolean lowCash) {
        IntMap<SpinMeta> segments = getSpinMetaMap(group);
        int sum = 0;
        for (IntMap.Entry<SpinMeta> e : segments) {
            sum += e.value.weight(noCash, noGold, lowCash);
        }
        // MathUtils.random(n) returns 0..n inclusive, so the roll is 0..sum-1. When all weights
        // are 0, the roll stays 0, no segment matches and the method returns null.
        int roll = sum > 0 ? MathUtils.random(sum - 1) : 0;
        // Both loops walk the same map object, so they see the segments in the same order.
        for (IntMap.Entry<SpinMeta> e : segments) {
            int w = e.value.weight(noCash, noGold, lowCash);
            // Subtracting each weight walks cumulative ranges. Weights 3, 0, 5 give a sum of 8. A
            // roll of 4 skips the first segment (roll becomes 1), skips the zero-weight one and
            // lands in the third (1 < 5). A zero weight is never picked.
            if (roll < w) {
                return e.value;
            }
            roll -= w;
        }
        return null;
    }

    public static class SmallMeta {
        public int id;
        public int type;
        public String prizeName;
        public long amount;

        public String getPrizeName() {
            return prizeName;
        }

        public long getAmount() {
            return amount;
        }
    }

    public static class CardMeta {
        public int id;
        public int type;
        public String prizeName;
        public long bigPrize;
        /** chance of the big prize per 10000 */
        public int bigProb;

        public String getPrizeName() {
            return prizeName;
        }
    }

    public static class SpinMeta {
        public int id;
        public int group;
        public int type;
        public String bgIcon;
        public int sort;
        public long bigPrize;
        public int prob;
        public int prob2;

        int weight(boolean noCash, boolean noGold, boolean lowCash) {
            // && binds tighter than ||, so a cash segment drops out when noCash and any other type
            // when noGold; with both flags set, every segment weighs 0.
            if (noCash && ScratchConst.isCashReward(type) || noGold && !ScratchConst.isCashReward(type)) {
                return 0;
            }
            // lowCash switches every remaining segment to prob2.
            return lowCash ? prob2 : prob;
        }
    }
}

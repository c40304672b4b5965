/*
 * Reward factor table keyed by int, with a lookup that picks the meta for a given earned total.
 */
package com.scratch.config;

import com.badlogic.gdx.utils.IntMap;

/** Reward factors by the total earned: the meta whose total is the highest one not above it. */
public class GlobalRewardConfig {
    public IntMap<RewardMeta> rewardMap = new IntMap<>();

    public RewardMeta getMeta(double total) {
        RewardMeta found = null;
        for (IntMap.Entry<RewardMeta> e : rewardMap) {
            RewardMeta m = e.value;
            // Keeps the largest total not above the argument: with totals 0, 1000 and 5000, an
            // argument of 3200 gives the 1000 meta. A total below every threshold returns null,
            // and on equal totals the first one iterated stays.
            if (m.total <= total && (found == null || m.total > found.total)) {
                found = m;
            }
        }
        return found;
    }

    public static class RewardMeta {
        public int id;
        /** the total earned from which this meta applies */
        public long total;
        public float goldVal;
        public float usdVal;
    }
}

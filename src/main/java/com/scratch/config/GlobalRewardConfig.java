package com.scratch.config;

import com.badlogic.gdx.utils.IntMap;

/** Reward factors by balance: the meta whose total is the highest one not above the balance. */
public class GlobalRewardConfig {
    public IntMap<RewardMeta> rewardMap = new IntMap<>();

    public RewardMeta getMeta(double total) {
        RewardMeta found = null;
        for (IntMap.Entry<RewardMeta> e : rewardMap) {
            RewardMeta m = e.value;
            if (m.total <= total && (found == null || m.total > found.total)) {
                found = m;
            }
        }
        return found;
    }

    public static class RewardMeta {
        public int id;
        /** the balance from which this meta applies */
        public long total;
        public float goldVal;
        public float usdVal;
    }
}

/*
 * Reward type codes shared by the config tables. isCashMode and isCashReward both test for CASH,
 * and rewardTypeName maps every other code, not only GOLD, to "gold".
 */
package com.scratch.config;

/** Reward type codes of the reward configs: 1 = gold, 2 = cash. */
public class ScratchConst {
    public static final int GOLD = 1;
    public static final int CASH = 2;

    public static boolean isCashMode(int rewardType) {
        return rewardType == CASH;
    }

    public static boolean isCashReward(int rewardType) {
        return rewardType == CASH;
    }

    public static String rewardTypeName(int rewardType) {
        return rewardType == CASH ? "cash" : "gold";
    }
}

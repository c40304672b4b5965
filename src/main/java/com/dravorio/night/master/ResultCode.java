/*
 * The result of a player action: Ok is the only success, and every other constant counts as a
 * failure.
 */
package com.dravorio.night.master;

/** Outcome of a player action; the name is the key of GolbalConfig.tipsMap. */
public enum ResultCode {
    Ok,
    No,
    notGold,
    notCash,
    noEnergy,
    noAddEnergyVideo,
    StageNoUnlocked,
    OpenModeLevelTip,
    LackSpinCountMax,
    LackSpinCountMaxDay,
    CashOutNotVal,
    CashOutNotValTokens;

    public boolean isOk() {
        return this == Ok;
    }

    /**
     * Exactly the negation of isOk, so any new code counts as a failure.
     */
    public boolean isFailed() {
        return this != Ok;
    }
}

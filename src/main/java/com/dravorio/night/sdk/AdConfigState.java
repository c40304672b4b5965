/*
 * A plain mutable holder. Every field is public and set directly, with no defaults beyond Java's
 * 0, false and null. The two play-count lists are comma-separated strings left for the game to
 * split.
 */
package com.dravorio.night.sdk;

/** Remote config / AB state that AdController fills and hands to the game. */
public class AdConfigState {
    public boolean jiAb;
    public String funRateSwitch;
    public String userId;
    public String sessionToken;
    public int scratchCardNeedGames;
    public int scratchCardCoins;
    public int rewardCount;
    public int level;
    public int mode;
    public int spinGroup;
    public int dailyVideoLimit;
    public int spinLimit;
    /** scratch plays that need an unlock video, e.g. "5,9,13,17" (null: the game's default) */
    public String unlockLevels;
    /** spins between interstitials after an undoubled wheel prize */
    public int fullAdInterval;
    /** scratch play counts that show an interstitial, e.g. "3,6,10,14,18" */
    public String fullAdPlayCounts;
}

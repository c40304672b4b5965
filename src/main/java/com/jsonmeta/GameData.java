/*
 * Player save state with starting values of 30 energy, 3 energy videos and fresh Amount objects
 * for gold and cash.
 */
package com.jsonmeta;

import com.ui.Amount;

/** Save table of the player (DataManager.gameTable): energy, currencies, play time and open counters. */
public class GameData {
    public int energy = 30;
    /** epoch seconds the energy refill started; 0 = no refill running */
    public long energyTime;
    public long gameTime;
    public long curGameTime;
    public int curDayTime;
    public int openDayCount;
    public int openCount;
    public int todayOpenCount;
    public int energyVideo = 3;
    public Amount gold = new Amount();
    /** cash in 1/10000 of a dollar */
    public Amount cashCoin = new Amount();
    public int superBoxShowCount;
    /** gold and cash earned in all: the reward tiers follow these */
    public GoldRecord goldRecord = new GoldRecord();
    public long cashTotal;

    public static class GoldRecord {
        /**
         * Holds one running total, read back through getTotal.
         */
        public long total;

        public long getTotal() {
            return total;
        }
    }
}

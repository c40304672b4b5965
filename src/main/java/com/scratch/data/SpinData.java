/*
 * Serialized lucky-wheel state: the free flag, play counters and the next refill time, all as
 * public fields.
 */
package com.scratch.data;

/** Save table of the lucky wheel (DataManager.spinTable). */
public class SpinData {
    public boolean isFree;
    public int coinPlayCount;
    public int videoPlayCount;
    public int playSpinCount;
    public int totalPlaySpinCount;
    /** epoch seconds of the next video-spin refill */
    public long freeChanceIntervals;
}

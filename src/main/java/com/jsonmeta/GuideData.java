/*
 * Flags and a counter for first-time info, a store click and the rating prompt.
 */
package com.jsonmeta;

/** Save table of the guide and rating prompt (DataManager.guideTable). */
public class GuideData {
    public boolean isFirstShowGameInfo;
    public boolean isClickGp;
    public int showEvaluateCount;
    /** epoch seconds of the last rating prompt */
    public long parEvaluateTime;
}

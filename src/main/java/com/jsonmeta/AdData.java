/*
 * Persisted ad counters: per-point play counts keyed by string, plus totals and current counts for
 * the super box, the lucky reward and finished videos.
 */
package com.jsonmeta;

import com.badlogic.gdx.utils.ObjectMap;

/** Save table of the ad counters (DataManager.adTable); playCount is keyed by AdPointId ordinal. */
public class AdData {
    public ObjectMap<String, Integer> playCount = new ObjectMap<>();
    public int totalSuperBoxCount;
    public int superBoxCount;
    public int totalLuckyRewardCount;
    public int luckyRewardCount;
    public int totalVideoFinishCount;
    public int dailyVideoFinishCount;
}

/*
 * Tracks ad-reward counters in an AdData record taken from the scene's ad table, and decides when
 * the super box and the lucky reward may be granted. loadData must run before any other method,
 * since every counter method reads adData, and each change is followed by dataStore.reset(true).
 * The ready checks only read. The consume methods zero the per-cycle counter when they grant. Both
 * first test lifetime totals against fixed early thresholds, then compare the cycle counter with a
 * limit read from sdkHost config.
 */
package unnamed;

import com.jsonmeta.AdData;
import com.ui.DebugLog;
import com.dravorio.night.master.AdPointId;
import com.dravorio.night.master.ConfigValue;

public class RewardCounter extends BaseController {
    private final String logTag = ResourceKeys.label("");

    private ConfigValue dataStore;
    private AdData adData;

    @Override
    protected void loadData() {
        dataStore = scene.adTable;
        adData = (AdData) dataStore.getValue();
    }

    public void incrementSuperBox() {
        // Both counters move together: the lifetime total drives the fixed early thresholds, and
        // superBoxCount is the per-cycle count that consumeSuperBox clears.
        adData.totalSuperBoxCount += 1;
        adData.superBoxCount += 1;
        dataStore.reset(true);
    }

    public void addPlayCount(AdPointId rewardId, int count) {
        // Keys are the enum's ordinal as a string, so reordering AdPointId constants would remap
        // stored counts.
        final String key = String.valueOf(rewardId.ordinal());
        int value;

        // A missing key starts at 0; for example, a first addPlayCount(id, 2) stores 2, and the
        // next stores 4.
        if (adData.playCount.containsKey(key)) {
            value = adData.playCount.get(key);
        } else {
            value = 0;
        }

        adData.playCount.put(key, value + count);

        dataStore.reset(true);
    }

    public void incrementLuckyReward() {
        adData.totalLuckyRewardCount += 1;
        adData.luckyRewardCount += 1;

        dataStore.reset(true);
    }

    public boolean consumeLuckyReward() {
        int defaultValue = 4;

        // Totals up to 4 never grant, while exactly 5, reached after the fifth
        // incrementLuckyReward, grants and clears the cycle counter.
        if (adData.totalLuckyRewardCount <= defaultValue) {
            DebugLog.log(logTag, ResourceKeys.label(""), adData.totalLuckyRewardCount);

            return false;
        }

        if (adData.totalLuckyRewardCount == defaultValue + 1) {
            DebugLog.log(logTag, ResourceKeys.label(""), adData.totalLuckyRewardCount);

            adData.luckyRewardCount = 0;
            dataStore.reset(true);

            return true;
        }

        int configLuckyFinishCount = game.context.sdkHost.getConfigInt(
                ResourceKeys.label(""), ResourceKeys.label(""), defaultValue);

        DebugLog.log(logTag, ResourceKeys.label(""),
                adData.luckyRewardCount, configLuckyFinishCount);

        // Grants only when the cycle count exceeds the limit; with limit 4 it needs a count of 5,
        // whereas isLuckyRewardReady already reports ready at 4.
        if (adData.luckyRewardCount <= configLuckyFinishCount) {
            DebugLog.log(logTag, ResourceKeys.label(""),
                    adData.luckyRewardCount, configLuckyFinishCount);

            return false;
        }

        adData.luckyRewardCount = 0;

        dataStore.reset(true);

        return true;
    }

    public void addVideoFinish(int count) {
        adData.totalVideoFinishCount += count;

        dataStore.reset(true);
    }

    public boolean isSuperBoxReady() {
        int defaultValue = 1;

        // Totals of 1 or 2 are ready without consulting config; a total of 0 falls through to the
        // configured check.
        if (adData.totalSuperBoxCount == defaultValue
                || adData.totalSuperBoxCount == defaultValue + 1) {
            DebugLog.log(logTag, ResourceKeys.label(""), adData.totalSuperBoxCount);

            return true;
        }

        int configSuperBoxFinishCount = game.context.sdkHost.getConfigInt(
                ResourceKeys.label(""), ResourceKeys.label(""), defaultValue);

        if (adData.superBoxCount >= configSuperBoxFinishCount) {
            DebugLog.log(logTag, ResourceKeys.label(""),
                    adData.superBoxCount, configSuperBoxFinishCount);

            return true;
        }

        DebugLog.log(logTag, ResourceKeys.label(""),
                adData.superBoxCount, configSuperBoxFinishCount);

        return false;
    }

    public boolean consumeSuperBox() {
        int defaultValue = 1;

        // A total of exactly 1 refuses and 2 grants; consuming never lowers totals, which advance
        // only through incrementSuperBox.
        if (adData.totalSuperBoxCount == defaultValue) {
            DebugLog.log(logTag, ResourceKeys.label(""), adData.totalSuperBoxCount);

            return false;
        }

        if (adData.totalSuperBoxCount == defaultValue + 1) {
            DebugLog.log(logTag, ResourceKeys.label(""), adData.totalSuperBoxCount);
            adData.superBoxCount = 0;
            dataStore.reset(true);

            return true;
        }

        int configSuperBoxFinishCount = game.context.sdkHost.getConfigInt(
                ResourceKeys.label(""), ResourceKeys.label(""), defaultValue);

        DebugLog.log(logTag, ResourceKeys.label(""),
                adData.superBoxCount, configSuperBoxFinishCount);

        // Strict greater-than, so with the default limit of 1 the cycle count must reach 2 before
        // it is cleared.
        if (adData.superBoxCount <= configSuperBoxFinishCount) {
            DebugLog.log(logTag, ResourceKeys.label(""),
                    adData.superBoxCount, configSuperBoxFinishCount);

            return false;
        }

        adData.superBoxCount = 0;

        dataStore.reset(true);

        return true;
    }

    public boolean isLuckyRewardReady() {
        int defaultValue = 4;

        // Below 4 is never ready and 4 or 5 is always ready; from 6 on, readiness depends on the
        // cycle count reaching the configured limit.
        if (adData.totalLuckyRewardCount < defaultValue) {
            DebugLog.log(logTag, ResourceKeys.label(""), adData.totalLuckyRewardCount);

            return false;
        }

        if (adData.totalLuckyRewardCount == defaultValue
                || adData.totalLuckyRewardCount == defaultValue + 1) {
            DebugLog.log(logTag, ResourceKeys.label(""), adData.totalLuckyRewardCount);

            return true;
        }

        int configLuckyFinishCount = game.context.sdkHost.getConfigInt(
                ResourceKeys.label(""), ResourceKeys.label(""), defaultValue);

        if (adData.luckyRewardCount >= configLuckyFinishCount) {
            DebugLog.log(logTag, ResourceKeys.label(""),
                    adData.luckyRewardCount, configLuckyFinishCount);

            return true;
        }

        DebugLog.log(logTag, ResourceKeys.label(""),
                adData.luckyRewardCount, configLuckyFinishCount);

        return false;
    }

    public int getVideoFinishCount() {
        return adData.totalVideoFinishCount;
    }

    public int getDailyVideoFinishCount() {
        return adData.dailyVideoFinishCount;
    }

    /**
     * The daily count is kept apart from the lifetime count: addVideoFinish leaves it unchanged,
     * and nothing here clears it.
     */
    public void addDailyVideoFinish(int count) {
        adData.dailyVideoFinishCount += count;

        dataStore.reset(true);
    }

    @Override
    public void reset() {

    }

    @Override
    public void update() {

    }
}

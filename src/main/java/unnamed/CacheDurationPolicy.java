/*
 * Chooses how long a cached ad stays valid, in milliseconds, from the ad network the given Style
 * reports, and logs that choice in seconds.
 */
package unnamed;

import com.common.enum2.Style;

import com.support.ads.AdTextLookup;

public class CacheDurationPolicy {
    public final static String TAG = AdTextLookup.get("");

    // 获取缓存时间
    public static long getCacheDuration(Style ad) {

        long ONE_DAY = 86_400_000L;
        long ONE_WEEK = 604_800_000L;    // 1周
        long THIRTY_DAYS = 2_592_000_000L;       // 30天
        long HOUR = 3_600_000L;
        long FORTY_FIVE_MINUTES = 2_700_000L;
        long EIGHTEEN_MINUTES = 1_080_000L;

        // Forty-five minutes is the default when no check matches. The checks run in order and the
        // first true one wins, so an ad reporting both isFbAd and isMax gets one hour.
        long time = FORTY_FIVE_MINUTES;
        if (ad.isFbAd()) {
            time = HOUR;
        } else if (ad.isUnityAd()) {
            time = FORTY_FIVE_MINUTES;
        } else if (ad.isApplovin()) {
            time = THIRTY_DAYS;
        } else if (ad.isAdColony()) {
            time = EIGHTEEN_MINUTES;
        } else if (ad.isIronsource()) {
            time = THIRTY_DAYS;
        } else if (ad.isVungle()) {
            time = ONE_WEEK;
        } else if (ad.isMtg()) {
            time = FORTY_FIVE_MINUTES;
        } else if (ad.isTopOn() || ad.isMax()) {
            time = THIRTY_DAYS;
        } else if (ad.isChartboost()) {
            time = ONE_DAY;
        }

        // The logged value is divided by 1000, so thirty days appears as 2592000.
        DebugLog.error(TAG, AdTextLookup.get("") + ad.getName() + AdTextLookup.get("") + (time / 1000) + AdTextLookup.get(""));

        return time;
    }
}

/*
 * Keeps a per-install bucket from 1 to 100 and a stored maximum in the environment's shared
 * preferences, caching both in fields where -1 means not read yet.
 */
package unnamed;

import java.util.Random;

public class RandomSampleBucket implements ValueHolder {

    int cachedValue = -1, storedValue = -1;
    SdkEnvironment prefsProvider;

    public RandomSampleBucket(SdkEnvironment prefsProvider) {
        this.prefsProvider = prefsProvider;
    }

    @Override
    public int getMax() {
        if (storedValue > 0) return storedValue;
        storedValue = prefsProvider.getPreferences().getInt(StringTable.get(""), storedValue);
        return prefsProvider.getPreferences().getInt(StringTable.get(""), -1);

    }

    @Override
    public int getValue() {
        // A cached value is reused only when it lies in 1..100, so -1 or an out-of-range stored
        // number falls through to a reread.
        if (cachedValue <= 100 && cachedValue > 0) return cachedValue;
        cachedValue = prefsProvider.getPreferences().getInt(StringTable.get(""), -1);
        if (cachedValue <= 100 && cachedValue > 0) {
            return cachedValue;
        } else {
            // Random
            Random rng = new Random();
            // nextInt(100) yields 0..99, so adding 1 gives 1..100. commit writes it synchronously
            // so later reads get the same bucket back.
            cachedValue = rng.nextInt(100) + 1;
            // Save
            prefsProvider.getPreferences().edit().putInt(StringTable.get(""), cachedValue).commit();
            return cachedValue;
        }
    }


    @Override
    public void setValue(int max) {
        // Read before the write so the comparison below sees the previous maximum. An unchanged
        // value, say 5 set to 5, dispatches no event.
        int oldAb = getMax();
        prefsProvider.getPreferences()
                .edit()
                .putInt(StringTable.get(""), max)
                .apply();
        storedValue = max;
        ReportAlarmScheduler metricsReporter = prefsProvider.getMetricsReporter();
        if (oldAb != max && metricsReporter != null) {
            metricsReporter.dispatchEvent();
        }
    }

}

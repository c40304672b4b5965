/*
 * Remembers the time of the app's first launch in a file and reports the days and hours elapsed
 * since then. getInstance builds the single instance once: it reads the primary file, falls back
 * to the backup file, and treats a positive number there as an earlier install. Otherwise it
 * writes currentTime to the backup file and flags a new install. The static helpers and both
 * counters measure from that stored time, and consumeNewInstall hands out the new-install flag
 * once.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Calendar;

public final class FirstLaunchTracker {
    private static final String firstLaunchFileName = StringResolver.resolve("");
    private static final String firstLaunchBackupFileName = StringResolver.resolve("");
    private static FirstLaunchTracker instance;

    /**
     * Is this a new install?
     */
    boolean isNewInstall;
    /**
     * Milliseconds, read from file or taken from the currentTime of the first getInstance call.
     */
    long firstLaunchTime;

    private FirstLaunchTracker(boolean isNewInstall, long firstLaunchTime) {
        this.isNewInstall = isNewInstall;
        this.firstLaunchTime = firstLaunchTime;
    }
    public static synchronized int getDaysSinceStart(Context context, long currentTime) {
        return FirstLaunchTracker.getInstance(context, currentTime).getDaysSinceStartAt(currentTime);
    }

    public static synchronized int getHoursSinceStart(Context context, long currentTime) {
        return FirstLaunchTracker.getInstance(context, currentTime).getHoursSinceStartAt(currentTime);
    }

    private static long readStoredTime(Context context) {
        synchronized (FirstLaunchTracker.class) {
            String firstLaunchString = FileUtils.readFile(context.getFilesDir().getPath() + File.separator, firstLaunchFileName, false);
            if (TextUtils.isEmpty(firstLaunchString)) {
                firstLaunchString = FileUtils.readFile(context.getFilesDir().getPath() + File.separator, firstLaunchBackupFileName, false);
            }

            if (TextUtils.isEmpty(firstLaunchString)) {
                return 0L;
            }

            long firstLaunchTime;

            try {
                // Text that does not parse as a long counts as no record, the same as an empty or
                // missing file.
                firstLaunchTime = Long.valueOf(firstLaunchString);
            } catch (Exception e) {
                return 0L;
            }

            if (firstLaunchTime <= 0) {
                return 0L;
            }

            return firstLaunchTime;
        }
    }

    /**
     * currentTime matters only on the call that builds the instance; later calls return it
     * unchanged.
     */
    public static synchronized FirstLaunchTracker getInstance(Context context, long currentTime) {
        if (instance != null) {
            return instance;
        }

        long firstLaunchTime = readStoredTime(context);

        if (firstLaunchTime > 0L) {
            instance = new FirstLaunchTracker(
                    false,
                    firstLaunchTime);
        } else {
            // Only the backup file is written; readStoredTime reaches it through its fallback.
            saveTime(context, "" + currentTime);
            instance = new FirstLaunchTracker(
                    true,
                    currentTime);
        }

        return instance;
    }

    private static synchronized void saveTime(Context context, String data) {
        FileUtils.writeFile(context.getFilesDir().getPath() + File.separator, firstLaunchBackupFileName, data, false);
    }

    public int getHoursSinceStartAt(long currentTime) {
        if (currentTime > firstLaunchTime) {
            long used = currentTime - firstLaunchTime;
            // Any started hour counts in full: 90 minutes after the first launch gives 1 + 1 = 2,
            // and a time at or before it gives 1.
            int hours = (int) (used / 3600000L) + 1;

            if (hours < 1) {
                hours = 1;
            }

            return hours;
        }

        return 1;
    }

    public int getDaysSinceStartAt(long currentTime) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(currentTime);
        // Both times are cut to local midnight, so days follow calendar dates rather than 24-hour
        // spans.
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(firstLaunchTime);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        DebugLog.debug(StringResolver.resolve("") + start.getTime());
        DebugLog.debug(StringResolver.resolve("") + now.getTime());

        long distance = now.getTimeInMillis() - start.getTimeInMillis();

        if (distance > 0L) {
            // The half day added absorbs 23- or 25-hour days: two dates apart across a short day
            // gives 47 hours, (47 + 12) / 24 = 2, plus 1 makes day 3. The launch date itself is
            // day 1.
            int day = (int) ((distance + 43200000L) / 86400000L) + 1;

            if (day < 1) {
                day = 1;
            }

            return day;
        }

        return 1;
    }

    /**
     * Returns whether this is a new install and clears the flag, so later calls return false.
     *
     * @return true if this is a new install.
     */
    public synchronized boolean consumeNewInstall() {
        boolean rtn = isNewInstall;
        isNewInstall = false;
        return rtn;
    }
}

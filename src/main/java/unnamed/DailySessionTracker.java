/*
 * Counts foreground sessions per day from activity lifecycle callbacks. A session starts on the
 * first resume with an interactive screen after the started-activity count rises from zero, and
 * ends when the last started activity stops. A stop caused by a configuration change is paired
 * with the next start, so the count does not move. Session starts and ends go to the DailyStore of
 * type 511, and the last seen day of the month is kept in the config preferences.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class DailySessionTracker extends ActivityLifecycleTracker {

    private int activityCount = 0;

    private boolean skipNextStart;

    private boolean resumePending;

    private boolean inSession;

    /**
     * Loaded with default 0, which no day of the month equals, so the first check after install
     * resets the store.
     */
    private int lastDayOfMonth;

    DailySessionTracker(AdManager adManager, DelayedHandler handler) {
        super(adManager, handler);
        skipNextStart = false;
        resumePending = false;
        inSession = false;
        lastDayOfMonth = adManager.getConfig().getPreferences().getInt(StringKeys.label(""), 0);
    }

    private DailyStore getDailyStore() {
        DailyStore store = adManager.findDailyStore(511, StringKeys.label(""));
        if (store == null) {
            store = adManager.createDailyStore(511, StringKeys.label(""));
        }
        return store;
    }

    private void checkDayRollover() {
        String zoneId = StringKeys.label("");
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone(zoneId));
        calendar.setTimeInMillis(System.currentTimeMillis());
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Runs after onForeground, so on a new day the session just counted becomes the first. For
        // example, 5 from yesterday goes to 6, then reset sets it to 1.
        if (dayOfMonth != lastDayOfMonth) {
            adManager.findDailyStore(511, StringKeys.label("")).reset();
            lastDayOfMonth = dayOfMonth;
            adManager.getConfig().getPreferences().edit().putInt(StringKeys.label(""), dayOfMonth).commit();
        }
    }

    @Override
    public void run() {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A resume with the screen off leaves resumePending set, so the session starts on a later
        // interactive resume instead.
        if (resumePending && isScreenInteractive(activity)) {
            inSession = true;
            getDailyStore().onForeground();
            delayedHandler.cancel(213);
            checkDayRollover();
        }

        if (inSession) {
            resumePending = false;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activityCount == 0 || !inSession) {
            resumePending = true;
        }

        if (skipNextStart) {
            skipNextStart = false;
            return;
        }
        if (activityCount < 0) {
            activityCount = 0;
        }
        activityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity.isChangingConfigurations()) {
            skipNextStart = true;
            return;
        }
        if (--activityCount == 0) {
            inSession = false;
            getDailyStore().onBackground();
            delayedHandler.post(213, this);
        }
    }
}

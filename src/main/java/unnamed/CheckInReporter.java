/*
 * Adds the days and hours since first start, both from FirstLaunchTracker, to each reported event
 * under keys from SdkCrypt; new installs get the same two values.
 */
package unnamed;

import android.content.Context;

/** Puts the days and hours since install on the check-in and new-install events. */
public class CheckInReporter implements ReportListener {
    private final Context context;

    public CheckInReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onReport(EventBuilder event) {
        // One timestamp serves both values, so days and hours are measured from the same instant.
        long now = System.currentTimeMillis();
        event.put(SdkCrypt.decrypt(""), FirstLaunchTracker.getDaysSinceStart(context, now));
        event.put(SdkCrypt.decrypt(""), FirstLaunchTracker.getHoursSinceStart(context, now));
    }

    @Override
    public void onNewInstall(EventBuilder event) {
        onReport(event);
    }
}

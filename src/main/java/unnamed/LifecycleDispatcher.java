/*
 * Sends each activity lifecycle callback, unchanged, to a fixed pair of trackers that share one
 * DelayedHandler.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Hands the app's activity lifecycle to the tracking SDK's session trackers: the session tracker opens and
 * flushes the day's session store, then the daily counter counts the session in it.
 */
class LifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    private final ActivityLifecycleTracker[] trackers;

    LifecycleDispatcher(AdManager adManager) {
        DelayedHandler handler = DelayedHandler.create();
        // Array order is call order: the InterstitialLifecycleTracker handles each event before
        // the DailySessionTracker.
        trackers = new ActivityLifecycleTracker[]{new InterstitialLifecycleTracker(adManager, handler),
                new DailySessionTracker(adManager, handler)};
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // An exception thrown by the first tracker ends the loop, so the second tracker misses
        // that event.
        for (ActivityLifecycleTracker tracker : trackers) tracker.onActivityCreated(activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityLifecycleTracker tracker : trackers) tracker.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityLifecycleTracker tracker : trackers) tracker.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityLifecycleTracker tracker : trackers) tracker.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (ActivityLifecycleTracker tracker : trackers) tracker.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        for (ActivityLifecycleTracker tracker : trackers) tracker.onActivitySaveInstanceState(activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityLifecycleTracker tracker : trackers) tracker.onActivityDestroyed(activity);
    }
}

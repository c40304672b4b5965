package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Hands the app's activity lifecycle to the tracking SDK's session tracker. */
class LifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    private final InterstitialLifecycleTracker tracker;

    LifecycleDispatcher(AdManager adManager) {
        tracker = new InterstitialLifecycleTracker(adManager, DelayedHandler.create());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        tracker.onActivityCreated(activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        tracker.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        tracker.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        tracker.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        tracker.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        tracker.onActivitySaveInstanceState(activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        tracker.onActivityDestroyed(activity);
    }
}

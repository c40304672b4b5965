/*
 * Tracks the app's most recent activity so callers can get an Activity from any Context.
 * requestActivity first records and starts watching through watch. It then answers with the given
 * activity when that is one, or else with the last resumed activity. A finishing or missing
 * activity leads to onFailed. The reference is weak, so a tracked activity can still be collected.
 */
package com.widget.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Hands the ad code an Activity: the one it was given, or the app's top (last resumed) activity. */
public class MaActivity {
    /**
     * This weak reference never keeps an activity alive, so get may return null after the activity
     * is gone.
     */
    private static WeakReference<Activity> top = new WeakReference<>(null);
    /**
     * The lifecycle callbacks must be registered once per process, and this flag guards that.
     */
    private static boolean watching;

    public interface ActivityCallback {
        void onActivity(Activity activity);

        void onFailed();
    }

    public static void requestActivity(Context context, ActivityCallback callback) {
        watch(context);
        Activity activity = context instanceof Activity ? (Activity) context : getTopActivity();
        // An activity that is finishing counts as unavailable.
        if (activity != null && !activity.isFinishing()) {
            callback.onActivity(activity);
        } else {
            callback.onFailed();
        }
    }

    public static Activity getTopActivity() {
        return top.get();
    }

    private static synchronized void watch(Context context) {
        if (context instanceof Activity) {
            // An activity passed in becomes the top one at once, even before any resume is seen.
            top = new WeakReference<>((Activity) context);
        }
        // Without a Context or with no Application context, nothing is registered, and a later
        // call can try again.
        if (watching || context == null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        watching = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { top = new WeakReference<>(a); }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            // The reference is cleared only when the destroyed activity is the tracked one.
            @Override public void onActivityDestroyed(Activity a) { if (top.get() == a) top = new WeakReference<>(null); }
        });
    }
}

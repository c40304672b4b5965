/*
 * Holds a placement's settings, copied from its AdUnitInfo at construction, along with the adapter
 * working for it. It also keeps a prepared flag, which prepare sets and reset clears, and the
 * activity and context the placement runs in. available, enabled and isEnabled all reduce to a
 * non-null context, so one must be given through setActivity or setContext first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/** Settings and state of one placement manager. */
public class LoaderConfig {
    public final String key;
    public final AdUnitInfo info;
    public final Limits limits = new Limits();
    public int retryLimit;
    public long duration;
    public AdConfig adConfig;
    /** The waterfall adapter that is loading or has loaded for this position. */
    public AdLoader loader;
    private boolean prepared;
    /**
     * Held weakly so the config never keeps a finished activity alive; getActivity returns null
     * once the activity has been collected.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private Context context;

    public static class Limits {
        public int retryCount;
        public int timeout;
    }

    public LoaderConfig(AdUnitInfo info) {
        this.info = info;
        this.key = String.valueOf(info.positionId);
        this.limits.retryCount = info.retryCount;
        this.limits.timeout = info.timeout;
        this.retryLimit = info.retryLimit;
        this.duration = info.duration;
        this.adConfig = info.adConfig;
    }

    public boolean available() {
        return getContext() != null;
    }

    public boolean enabled() {
        return isEnabled();
    }

    public boolean isEnabled() {
        return available();
    }

    public boolean prepared() {
        return prepared;
    }

    public void prepare() {
        prepared = true;
    }

    public void reset() {
        prepared = false;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
        // The activity only fills in a missing context: after setContext, a later setActivity
        // keeps the earlier context, and setActivity(null) clears the activity but leaves the
        // context.
        if (context == null && activity != null) {
            context = activity.getApplicationContext();
        }
    }

    public void setContext(Context context) {
        // A null argument is ignored, so a set context cannot be cleared here.
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public Activity getActivity() {
        return activity.get();
    }

    public Context getContext() {
        return context;
    }
}

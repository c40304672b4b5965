/*
 * Tracks whether any of the app's activities is started by counting start and stop lifecycle
 * callbacks. It notifies the single Listener and then every AppStateListener whenever the count
 * moves between zero and one. init must run before start, because start registers the callbacks
 * only once an Application was found; stop unregisters them and resets the count.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Whether the app is in the foreground (one of its activities started); tells its listeners when that changes. */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    private static final AppStateMonitor INSTANCE = new AppStateMonitor();
    private final List<AppStateListener> listeners = new ArrayList<>();
    private Listener listener;
    private Application application;
    private boolean running;
    /**
     * Counts activities between onActivityStarted and onActivityStopped; the app counts as
     * foreground while this is above zero.
     */
    private int startedActivities;

    public interface Listener {
        void onAppStateChanged(boolean appInForeground);
    }

    public interface AppStateListener {
        void onVisibilityChanged(boolean isInForeground);
    }

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Leaves application null when the application context is not an Application, and then start
     * does nothing.
     */
    public void init(Context context) {
        if (context.getApplicationContext() instanceof Application) {
            application = (Application) context.getApplicationContext();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void addListener(AppStateListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!running && application != null) {
            application.registerActivityLifecycleCallbacks(this);
            running = true;
        }
    }

    public void stop() {
        if (running) {
            application.unregisterActivityLifecycleCallbacks(this);
            running = false;
            // Reset so that a later start begins from background; stops that happen while
            // unregistered are never counted.
            startedActivities = 0;
        }
    }

    public boolean isForeground() {
        return startedActivities > 0;
    }

    private void notifyState(boolean foreground) {
        if (listener != null) {
            listener.onAppStateChanged(foreground);
        }
        // Iterates over a copy, so a listener may add another listener during notification without
        // a ConcurrentModificationException.
        for (AppStateListener each : new ArrayList<>(listeners)) {
            each.onVisibilityChanged(foreground);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 notifies; a second activity starting (count 1 to 2) stays
        // silent.
        if (++startedActivities == 1) {
            notifyState(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative when a stop arrives without a counted
        // start, such as for an activity that started before start() registered the callbacks.
        if (startedActivities > 0 && --startedActivities == 0) {
            notifyState(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

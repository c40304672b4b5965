/*
 * A singleton that forwards init, start and stop to AppStateMonitor's shared instance. init must
 * run before start.
 */
package unnamed;

import android.content.Context;

/** Runs the app-state monitoring of the InMobi OMID copy while it has active ad sessions. */
public class AdActivityMonitor {
    private static final AdActivityMonitor INSTANCE = new AdActivityMonitor();

    public static AdActivityMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        AppStateMonitor.getInstance().init(context);
    }

    public void start() {
        AppStateMonitor.getInstance().start();
    }

    public void stop() {
        AppStateMonitor.getInstance().stop();
    }
}

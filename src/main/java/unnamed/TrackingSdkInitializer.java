/*
 * Starts the optional attribution, analytics and ad-tracking SDKs once, each only when its
 * reflection probe succeeds. Callers use getInstance().init(context). Later calls do nothing,
 * because the static flag is set only after all probes and initInternal have run. getInitTime
 * gives when the first init began, or 0 before it.
 */
package unnamed;

import android.content.Context;

public class TrackingSdkInitializer {
    private Context appContext;
    private static TrackingSdkInitializer instance;
    private static boolean initialized;
    private long initTime;

    private TrackingSdkInitializer() {
    }

    public static TrackingSdkInitializer getInstance() {
        if (instance == null) {
            instance = new TrackingSdkInitializer();
        }

        return instance;
    }

    private static void initInternal(Context context) {
    }

    public static boolean isAnalyticsAvailable() {
        try {
            // Class.forName throws when the class is absent. Catching Throwable also turns linkage
            // errors into false, so a missing SDK makes the probe fail quietly instead of
            // throwing.
            Class.forName(LocalizedText.localize(""));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isAdTrackingAvailable() {
        try {
            Class.forName(LocalizedText.localize(""));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isAttributionAvailable() {
        try {
            Class.forName(LocalizedText.localize(""));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public long getInitTime() {
        return this.initTime;
    }

    public void init(Context context) {
        if (!initialized) {
            // Recorded before any SDK starts, so it marks the beginning of init rather than its
            // end.
            this.initTime = System.currentTimeMillis();
            this.appContext = context;
            // each SDK is only initialized when its classes are present
            if (isAttributionAvailable()) {
                AppsFlyerTracker.getInstance().initialize(context);
            }

            if (isAnalyticsAvailable()) {
                AnalyticsTracker.getInstance().init(context);
            }

            if (isAdTrackingAvailable()) {
                AdTracker.getInstance().init(context);
            }

            initInternal(context);
            initialized = true;
        }
    }

    static {
        LocalizedText.localize("");
        initialized = false;
    }
}

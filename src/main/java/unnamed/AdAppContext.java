/*
 * Static holder for the application context and the settings the ad code reads from it. The
 * context is captured once; later contexts are ignored. The app id and base URL come from the
 * local JSON config, and setBaseUrl can override the base URL. The network type falls back to 0
 * while no context is set.
 */
package unnamed;

import android.content.Context;

import com.support.ads.AdTextLookup;

/** App context, ids and the game server's base URL for the ad code. */
public class AdAppContext {
    private static Context appContext;
    private static String baseUrl;

    static void setContext(Context context) {
        // The first non-null context wins and is reduced to the application context, so an
        // Activity is never retained.
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    /** The caption a page gives the running stage as it is built (AudioContext.setTitle). */
    public static void setTitle(String title) {
        // This forwards to the current AudioContext without a null check, so it needs a running
        // stage.
        com.ui.AudioContext.current.setTitle(title);
    }

    public static String getAppId() {
        // The value is read from the local config on every call, with no caching.
        return AdConfigSource.loadJson(appContext).optString(AdTextLookup.lookup(""));
    }

    /** The game server; a setting (setBaseUrl) wins over the local config. */
    public static String getBaseUrl() {
        if (baseUrl != null) {
            return baseUrl;
        }
        return AdConfigSource.loadJson(appContext).optString(AdTextLookup.lookup(""));
    }

    public static void setBaseUrl(String url) {
        // Passing null drops the override, so getBaseUrl reads the config again.
        baseUrl = url;
    }

    public static int getNetworkType() {
        // Without a captured context the answer is 0 rather than a lookup.
        return appContext == null ? 0 : NetworkUtils.getNetworkType(appContext);
    }
}

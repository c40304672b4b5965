// Stand-in for AdColony SDK's com.adcolony.sdk.AdColony. Nothing goes to a server: configure records the app and
// zones, and a request is filled on the main thread unless a test sets failLoads.
package com.adcolony.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Every setter and request returns true and nothing is checked, so an interstitial is filled even
 * before configure(), unlike the SDK, which refuses requests until it is configured.
 */
public class AdColony {
    /** Test hook: while true every request goes unfilled. */
    public static volatile boolean failLoads;

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application application;
    private static String appId;
    private static final Set<String> zoneIds = new LinkedHashSet<>();
    private static AdColonyAppOptions appOptions;
    private static AdColonyRewardListener rewardListener;

    public static synchronized boolean configure(Application app, String id, String... zones) {
        application = app;
        appId = id;
        zoneIds.addAll(Arrays.asList(zones));
        return true;
    }

    public static synchronized String getAppId() {
        return appId;
    }

    public static synchronized boolean setAppOptions(AdColonyAppOptions options) {
        appOptions = options;
        return true;
    }

    public static synchronized AdColonyAppOptions getAppOptions() {
        return appOptions;
    }

    public static synchronized boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    public static synchronized boolean removeRewardListener() {
        rewardListener = null;
        return true;
    }

    public static synchronized AdColonyRewardListener getRewardListener() {
        return rewardListener;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        MAIN.post(() -> {
            if (failLoads) {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            } else {
                listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
            }
        });
        return true;
    }

    // A banner view needs the application that configure() was given; without it the request goes unfilled.
    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        MAIN.post(() -> {
            Application app;
            synchronized (AdColony.class) {
                app = application;
            }
            if (failLoads || app == null) {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            } else {
                listener.onRequestFilled(new AdColonyAdView(app, zoneId, size, listener));
            }
        });
        return true;
    }
}

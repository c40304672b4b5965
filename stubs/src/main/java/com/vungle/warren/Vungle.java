// Stand-in for Vungle SDK's com.vungle.warren.Vungle. Nothing goes to a server: init succeeds, a load is filled on
// the main thread unless a test sets failLoads, and playAd plays the loaded ad through its callback (start,
// rewarded, end).
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    /** Test hook: while true every load fails with "no serve". */
    public static volatile boolean failLoads;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = new HashSet<>();
    private static Context appContext;
    private static String appId;

    public static synchronized boolean isInitialized() {
        return appContext != null;
    }

    static synchronized Context context() {
        return appContext;
    }

    public static void init(String id, Context context, InitCallback callback) {
        synchronized (Vungle.class) {
            appId = id;
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        MAIN.post(callback::onSuccess);
    }

    public static synchronized String getAppId() {
        return appId;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        loadAd(placementId, new AdConfig(), callback);
    }

    public static void loadAd(String placementId, AdConfig config, LoadAdCallback callback) {
        MAIN.post(() -> {
            if (!isInitialized()) {
                if (callback != null) callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
            } else if (failLoads) {
                if (callback != null) callback.onError(placementId, new VungleException(VungleException.NO_SERVE));
            } else {
                synchronized (Vungle.class) {
                    loaded.add(placementId);
                }
                if (callback != null) callback.onAdLoad(placementId);
            }
        });
    }

    public static synchronized boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    static synchronized boolean take(String placementId) {
        return loaded.remove(placementId);
    }

    static void playError(String placementId, PlayAdCallback callback) {
        if (callback != null) {
            MAIN.post(() -> callback.onError(placementId, new VungleException(VungleException.AD_UNABLE_TO_PLAY)));
        }
    }

    /**
     * onAdRewarded fires for every placement and no activity opens, unlike the Vungle SDK, which
     * plays the ad full-screen in its own activity and rewards only rewarded placements that are
     * watched through.
     */
    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!take(placementId)) {
            playError(placementId, callback);
            return;
        }
        if (callback == null) return;
        MAIN.post(() -> {
            callback.onAdStart(placementId);
            callback.onAdRewarded(placementId);
            callback.onAdEnd(placementId, true, false);
            callback.onAdEnd(placementId);
        });
    }

    public static VungleNativeAd getNativeAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!take(placementId)) {
            playError(placementId, callback);
            return null;
        }
        return new VungleNativeAd(context(), placementId, callback);
    }
}

// Stand-in for Chartboost SDK 7.x/8.x's static com.chartboost.sdk.Chartboost. Nothing goes to a server: a cache
// request is filled on the main thread unless a test sets failLoads, and a show plays the cached ad through the
// delegate (display, complete with reward for rewarded video, close, dismiss).
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    /** Test hook: while true every cache request fails with NO_AD_FOUND. */
    public static volatile boolean failLoads;
    /** Test hook: while true a rewarded video is closed before it completes (no reward). */
    public static volatile boolean closeEarly;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();
    private static ChartboostDelegate delegate;
    private static String appId;

    /**
     * Context and signature are ignored and any id is accepted, whereas the SDK checks the id and
     * signature pair; didInitialize is posted even when no delegate is set, so only a delegate set
     * before the post runs hears it.
     */
    public static void startWithAppId(Context context, String id, String signature) {
        synchronized (Chartboost.class) {
            appId = id;
        }
        MAIN.post(() -> {
            ChartboostDelegate d = delegate;
            if (d != null) d.didInitialize();
        });
    }

    public static synchronized String getAppId() {
        return appId;
    }

    public static void setDelegate(ChartboostDelegate d) {
        delegate = d;
    }

    public static void cacheInterstitial(String location) {
        MAIN.post(() -> {
            ChartboostDelegate d = delegate;
            if (failLoads) {
                if (d != null) d.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
                return;
            }
            synchronized (Chartboost.class) {
                interstitials.add(location);
            }
            if (d != null) d.didCacheInterstitial(location);
        });
    }

    public static synchronized boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        MAIN.post(() -> {
            ChartboostDelegate d = delegate;
            boolean cached;
            synchronized (Chartboost.class) {
                cached = interstitials.remove(location);
            }
            if (d == null) return;
            if (!cached) {
                d.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
                return;
            }
            d.didDisplayInterstitial(location);
            d.didCloseInterstitial(location);
            d.didDismissInterstitial(location);
        });
    }

    public static void cacheRewardedVideo(String location) {
        MAIN.post(() -> {
            ChartboostDelegate d = delegate;
            if (failLoads) {
                if (d != null) d.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
                return;
            }
            synchronized (Chartboost.class) {
                rewardedVideos.add(location);
            }
            if (d != null) d.didCacheRewardedVideo(location);
        });
    }

    public static synchronized boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(String location) {
        MAIN.post(() -> {
            ChartboostDelegate d = delegate;
            boolean cached;
            synchronized (Chartboost.class) {
                cached = rewardedVideos.remove(location);
            }
            if (d == null) return;
            if (!cached) {
                d.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
                return;
            }
            d.didDisplayRewardedVideo(location);
            // The reward passed is always 1 here, while the SDK passes the amount configured for
            // the rewarded video.
            if (!closeEarly) d.didCompleteRewardedVideo(location, 1);
            d.didCloseRewardedVideo(location);
            d.didDismissRewardedVideo(location);
        });
    }
}

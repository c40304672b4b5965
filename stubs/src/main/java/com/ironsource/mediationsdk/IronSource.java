// Stand-in for ironSource mediation SDK's com.ironsource.mediationsdk.IronSource (demand-only interstitial and
// rewarded video, banners, lifecycle). Nothing goes to a server: a load is filled on the main thread unless a test
// sets failLoads, and a show plays the loaded instance through the registered listener (opened, rewarded, closed).
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class IronSource {
    public enum AD_UNIT {REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER}

    /** Test hook: while true every load fails with "no fill". */
    public static volatile boolean failLoads;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<AD_UNIT> initializedUnits = EnumSet.noneOf(AD_UNIT.class);
    private static final Set<String> readyInterstitials = new HashSet<>();
    private static final Set<String> readyRewardedVideos = new HashSet<>();
    private static String appKey;
    private static boolean trackNetworkState;
    private static Activity resumedActivity;
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedVideoListener;

    public static synchronized void init(Activity activity, String key, AD_UNIT... units) {
        appKey = key;
        initializedUnits.addAll(java.util.Arrays.asList(units));
    }

    public static void initISDemandOnly(Activity activity, String key, AD_UNIT... units) {
        init(activity, key, units);
    }

    public static synchronized String getAppKey() {
        return appKey;
    }

    public static synchronized boolean isInitialized(AD_UNIT unit) {
        return initializedUnits.contains(unit);
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
        trackNetworkState = track;
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        if (resumedActivity == activity) resumedActivity = null;
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    private static IronSourceError noFill() {
        return new IronSourceError(IronSourceError.ERROR_CODE_NO_CANDIDATES, "No ads to show");
    }

    private static IronSourceError notReady() {
        return new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show");
    }

    public static void loadISDemandOnlyInterstitial(String instanceId) {
        MAIN.post(() -> {
            ISDemandOnlyInterstitialListener l = interstitialListener;
            if (failLoads) {
                if (l != null) l.onInterstitialAdLoadFailed(instanceId, noFill());
                return;
            }
            synchronized (IronSource.class) {
                readyInterstitials.add(instanceId);
            }
            if (l != null) l.onInterstitialAdReady(instanceId);
        });
    }

    public static synchronized boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    /**
     * No activity is started here, and opened and closed follow each other in one main-thread
     * task, whereas ironSource shows the interstitial full-screen in its own activity and reports
     * closed only when the user dismisses it.
     */
    public static void showISDemandOnlyInterstitial(String instanceId) {
        MAIN.post(() -> {
            ISDemandOnlyInterstitialListener l = interstitialListener;
            boolean ready;
            synchronized (IronSource.class) {
                ready = readyInterstitials.remove(instanceId);
            }
            if (l == null) return;
            if (!ready) {
                l.onInterstitialAdShowFailed(instanceId, notReady());
                return;
            }
            l.onInterstitialAdOpened(instanceId);
            l.onInterstitialAdClosed(instanceId);
        });
    }

    public static void loadISDemandOnlyRewardedVideo(String instanceId) {
        MAIN.post(() -> {
            ISDemandOnlyRewardedVideoListener l = rewardedVideoListener;
            if (failLoads) {
                if (l != null) l.onRewardedVideoAdLoadFailed(instanceId, noFill());
                return;
            }
            synchronized (IronSource.class) {
                readyRewardedVideos.add(instanceId);
            }
            if (l != null) l.onRewardedVideoAdLoadSuccess(instanceId);
        });
    }

    public static synchronized boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return readyRewardedVideos.contains(instanceId);
    }

    /**
     * Opened, rewarded and closed all fire in one main-thread task with no activity, while
     * ironSource plays the video in its own full-screen activity and calls back as the user
     * watches and dismisses it.
     */
    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        MAIN.post(() -> {
            ISDemandOnlyRewardedVideoListener l = rewardedVideoListener;
            boolean ready;
            synchronized (IronSource.class) {
                ready = readyRewardedVideos.remove(instanceId);
            }
            if (l == null) return;
            if (!ready) {
                l.onRewardedVideoAdShowFailed(instanceId, notReady());
                return;
            }
            l.onRewardedVideoAdOpened(instanceId);
            l.onRewardedVideoAdRewarded(instanceId);
            l.onRewardedVideoAdClosed(instanceId);
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    /**
     * placementName is ignored here, unlike ironSource, which loads the banner for that placement.
     */
    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        MAIN.post(() -> {
            BannerListener l = banner.getBannerListener();
            if (banner.destroyed || l == null) return;
            if (failLoads) {
                l.onBannerAdLoadFailed(noFill());
            } else {
                l.onBannerAdLoaded();
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner == null) return;
        banner.destroyed = true;
        banner.removeBannerListener();
        if (banner.getParent() instanceof ViewGroup) ((ViewGroup) banner.getParent()).removeView(banner);
    }
}

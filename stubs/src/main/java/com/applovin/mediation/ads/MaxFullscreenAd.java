// Stand-in for the shared part of AppLovin MAX's full-screen ads (MaxInterstitialAd, MaxRewardedAd): a load is
// filled on the main thread unless a test sets AppLovinSdk.failLoads; a show plays the loaded ad through the
// listener (displayed, the reward for rewarded ads, hidden).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

abstract class MaxFullscreenAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    final String adUnitId;
    final Activity activity;
    MaxAdListener listener;
    private MaxAd loadedAd;

    MaxFullscreenAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    abstract String format();

    abstract void play(MaxAd ad);

    public String getAdUnitId() {
        return adUnitId;
    }

    public synchronized boolean isReady() {
        return loadedAd != null;
    }

    public void loadAd() {
        // No request is made: every load fills unless failLoads is set, while AppLovin's SDK loads
        // from its servers and can fail for other reasons.
        MAIN.post(() -> {
            MaxAdListener l = listener;
            if (AppLovinSdk.failLoads) {
                if (l != null) l.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No Fill"));
                return;
            }
            MaxAd ad = new MaxAd(adUnitId, format());
            synchronized (this) {
                loadedAd = ad;
            }
            if (l != null) l.onAdLoaded(ad);
        });
    }

    public void showAd() {
        MAIN.post(() -> {
            MaxAd ad;
            synchronized (this) {
                ad = loadedAd;
                loadedAd = null;
            }
            if (listener == null) return;
            if (ad == null) {
                listener.onAdDisplayFailed(new MaxAd(adUnitId, format()), new MaxError(MaxError.NOT_READY, "Ad not ready"));
                return;
            }
            play(ad);
        });
    }

    public void destroy() {
        listener = null;
        synchronized (this) {
            loadedAd = null;
        }
    }
}

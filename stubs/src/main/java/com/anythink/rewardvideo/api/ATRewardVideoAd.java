// Stand-in for AnyThink (TopOn) SDK's com.anythink.rewardvideo.api.ATRewardVideoAd. Nothing goes to a server: a
// load is filled on the main thread unless a test sets failLoads; a show plays the loaded ad through the listener
// (play start, play end, reward, closed).
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    /** Test hook: while true every load fails with "no fill". */
    public static volatile boolean failLoads;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener l) {
        listener = l;
    }

    public void load() {
        MAIN.post(() -> {
            ATRewardVideoListener l = listener;
            if (failLoads) {
                if (l != null) l.onRewardedVideoAdFailed(new AdError(AdError.NO_FILL, "No fill"));
                return;
            }
            synchronized (this) {
                ready = true;
            }
            if (l != null) l.onRewardedVideoAdLoaded();
        });
    }

    public synchronized boolean isAdReady() {
        return ready;
    }

    /**
     * With a non-Activity context this passes null and the playback still runs, since the activity
     * is never used, whereas the SDK needs an Activity to show in.
     */
    public void show() {
        show(context instanceof Activity ? (Activity) context : null);
    }

    public void show(Activity activity) {
        MAIN.post(() -> {
            ATRewardVideoListener l = listener;
            boolean wasReady;
            synchronized (this) {
                wasReady = ready;
                ready = false;
            }
            if (l == null) return;
            ATAdInfo info = new ATAdInfo(placementId);
            if (!wasReady) {
                l.onRewardedVideoAdPlayFailed(new AdError(AdError.NO_FILL, "Ad not ready"), info);
                return;
            }
            l.onRewardedVideoAdPlayStart(info);
            l.onRewardedVideoAdPlayEnd(info);
            l.onReward(info);
            l.onRewardedVideoAdClosed(info);
        });
    }
}

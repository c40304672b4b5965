// Stand-in for the shared part of Facebook Audience Network's ads (com.facebook.ads.*Ad): a load is filled on the
// main thread unless a test sets failLoads; an ad is good for one show and is invalid once shown or destroyed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

abstract class BaseAd implements Ad {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    final Context context;
    final String placementId;
    AdListener listener;
    boolean loaded;
    boolean invalidated;

    BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public boolean isAdInvalidated() {
        return invalidated;
    }

    public boolean isAdLoaded() {
        return loaded && !invalidated;
    }

    @Override
    public void destroy() {
        invalidated = true;
        listener = null;
    }

    void load(AdListener l) {
        listener = l;
        MAIN.post(() -> {
            if (listener != l || l == null) return;
            if (AudienceNetworkAds.failLoads) {
                l.onError(this, AdError.NO_FILL);
            } else {
                loaded = true;
                l.onAdLoaded(this);
            }
        });
    }

    // Takes the loaded ad for a show; a second show, or a show before loading, gets an error.
    boolean take() {
        if (!isAdLoaded()) {
            AdListener l = listener;
            if (l != null) MAIN.post(() -> l.onError(this, AdError.INTERNAL_ERROR));
            return false;
        }
        invalidated = true;
        return true;
    }
}

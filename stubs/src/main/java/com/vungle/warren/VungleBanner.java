// Stand-in for Vungle SDK's com.vungle.warren.VungleBanner: the banner view. Attaching it to a window starts the
// ad; destroyAd() ends it; a click reaches the PlayAdCallback.
package com.vungle.warren;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class VungleBanner extends FrameLayout {
    private final String placementId;
    private final AdConfig.AdSize adSize;
    private PlayAdCallback callback;
    private boolean started;

    VungleBanner(Context context, String placementId, AdConfig.AdSize adSize, PlayAdCallback callback) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        this.callback = callback;
        setOnClickListener(v -> {
            if (this.callback != null) this.callback.onAdClick(placementId);
        });
    }

    public AdConfig.AdSize getAdSize() {
        return adSize;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!started && callback != null) {
            started = true;
            callback.onAdStart(placementId);
        }
    }

    public void destroyAd() {
        PlayAdCallback c = callback;
        callback = null;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        // Here completed is always true and isCTAClicked always false, even after a click; the
        // real SDK reports what happened.
        if (started && c != null) {
            c.onAdEnd(placementId, true, false);
            c.onAdEnd(placementId);
        }
    }
}

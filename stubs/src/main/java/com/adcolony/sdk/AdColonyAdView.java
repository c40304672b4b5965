// Stand-in for AdColony SDK's com.adcolony.sdk.AdColonyAdView: a banner view; a click reaches its listener.
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view draws nothing and stays an empty frame, and any tap on it counts as an ad click.
 */
public class AdColonyAdView extends FrameLayout {
    private final String zoneId;
    private final AdColonyAdSize adSize;
    private AdColonyAdViewListener listener;

    AdColonyAdView(Context context, String zoneId, AdColonyAdSize adSize, AdColonyAdViewListener listener) {
        super(context);
        this.zoneId = zoneId;
        this.adSize = adSize;
        this.listener = listener;
        setOnClickListener(v -> {
            AdColonyAdViewListener l = this.listener;
            if (l != null) l.onClicked(this);
        });
    }

    public String getZoneId() {
        return zoneId;
    }

    public AdColonyAdSize getAdSize() {
        return adSize;
    }

    public AdColonyAdViewListener getListener() {
        return listener;
    }

    public boolean destroy() {
        listener = null;
        return true;
    }
}

// Stand-in for AppLovin SDK's com.applovin.adview.AppLovinAdView (banner/MREC view): loadNextAd() loads through
// the ad service and, once received, the ad counts as displayed; a click reaches the click listener.
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends FrameLayout {
    private final AppLovinAdSize size;
    private final String zoneId;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAd currentAd;
    private boolean destroyed;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        this(size, null, context);
    }

    public AppLovinAdView(AppLovinAdSize size, String zoneId, Context context) {
        super(context);
        this.size = size;
        this.zoneId = zoneId;
        setOnClickListener(v -> {
            if (clickListener != null && currentAd != null) clickListener.adClicked(currentAd);
        });
    }

    public AppLovinAdSize getSize() {
        return size;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void loadNextAd() {
        AppLovinAdLoadListener forward = new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                if (destroyed) return;
                currentAd = ad;
                if (loadListener != null) loadListener.adReceived(ad);
                // Displayed fires right after receipt, whether or not the view is on screen, since
                // nothing is drawn, whereas the SDK reports display when the ad renders.
                if (displayListener != null) displayListener.adDisplayed(ad);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (!destroyed && loadListener != null) loadListener.failedToReceiveAd(errorCode);
            }
        };
        AppLovinSdk sdk = AppLovinSdk.getInstance(getContext());
        if (zoneId != null) {
            sdk.getAdService().loadNextAdForZoneId(zoneId, forward);
        } else {
            sdk.getAdService().loadNextAd(size, forward);
        }
    }

    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        AppLovinAd ad = currentAd;
        currentAd = null;
        if (ad != null && displayListener != null) displayListener.adHidden(ad);
    }
}

// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd. The ad carries no content (no server
// answers); registering a view reports the impression, and a click on that view reaches the listener.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAd extends BaseAd {
    private View registeredView;

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public class NativeAdLoadConfigBuilder {
        private NativeAdListener adListener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener l) {
            adListener = l;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(adListener);
        }
    }

    public static class NativeLoadAdConfig {
        final NativeAdListener adListener;

        NativeLoadAdConfig(NativeAdListener adListener) {
            this.adListener = adListener;
        }
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        load(config.adListener);
    }

    /**
     * onMediaDownloaded never reaches the listener here, while the SDK calls it once the ad's
     * media has downloaded; any click listener already on the view is replaced.
     */
    public void registerViewForInteraction(View view) {
        unregisterView();
        registeredView = view;
        AdListener l = listener;
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(this);
        });
        if (l != null) l.onLoggingImpression(this);
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    @Override
    public void destroy() {
        unregisterView();
        super.destroy();
    }
}

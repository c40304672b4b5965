// Stand-in for Facebook Audience Network's com.facebook.ads.AdView (banner view). A load is filled on the main
// thread unless a test sets AudienceNetworkAds.failLoads; a filled banner reports its impression with the load.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final BaseAd ad;
    private final AdSize size;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.size = size;
        this.ad = new BaseAd(context, placementId) {
        };
    }

    public class AdViewLoadConfigBuilder {
        private AdListener adListener;

        public AdViewLoadConfigBuilder withAdListener(AdListener l) {
            adListener = l;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(adListener);
        }
    }

    public static class AdViewLoadConfig {
        final AdListener adListener;

        AdViewLoadConfig(AdListener adListener) {
            this.adListener = adListener;
        }
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        AdListener l = config.adListener;
        // Any tap on the frame reports a click and replaces earlier click listeners; the frame
        // gets no child views, unlike the SDK banner, which shows the ad's creative inside it.
        setOnClickListener(v -> {
            if (l != null) l.onAdClicked(this);
        });
        ad.load(new AdListener() {
            @Override
            public void onError(Ad a, AdError e) {
                if (l != null) l.onError(AdView.this, e);
            }

            @Override
            public void onAdLoaded(Ad a) {
                if (l != null) {
                    l.onAdLoaded(AdView.this);
                    l.onLoggingImpression(AdView.this);
                }
            }

            @Override
            public void onAdClicked(Ad a) {
            }

            @Override
            public void onLoggingImpression(Ad a) {
            }
        });
    }

    public AdSize getAdSize() {
        return size;
    }

    @Override
    public String getPlacementId() {
        return ad.getPlacementId();
    }

    @Override
    public boolean isAdInvalidated() {
        return ad.isAdInvalidated();
    }

    @Override
    public void destroy() {
        ad.destroy();
    }
}

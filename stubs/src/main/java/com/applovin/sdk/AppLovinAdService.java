// Stand-in for AppLovin SDK's com.applovin.sdk.AppLovinAdService: a load is answered on the main thread with a new
// ad unless a test sets AppLovinSdk.failLoads (then NO_FILL).
package com.applovin.sdk;

public class AppLovinAdService {
    private AppLovinAd lastInterstitial;

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        load(size, null, listener);
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        load(AppLovinAdSize.INTERSTITIAL, zoneId, listener);
    }

    private void load(AppLovinAdSize size, String zoneId, AppLovinAdLoadListener listener) {
        AppLovinSdk.MAIN.post(() -> {
            if (AppLovinSdk.failLoads) {
                if (listener != null) listener.failedToReceiveAd(AppLovinErrorCodes.NO_FILL);
                return;
            }
            // Any size fills at once here, where AppLovin's service fetches the ad from its
            // servers.
            AppLovinAd ad = new AppLovinAd(size, zoneId);
            if (size == AppLovinAdSize.INTERSTITIAL) {
                synchronized (this) {
                    lastInterstitial = ad;
                }
            }
            if (listener != null) listener.adReceived(ad);
        });
    }

    /** The last interstitial loaded and not yet taken for a show. */
    public synchronized AppLovinAd takeInterstitial() {
        AppLovinAd ad = lastInterstitial;
        lastInterstitial = null;
        return ad;
    }
}

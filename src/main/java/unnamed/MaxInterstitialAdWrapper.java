/*
 * Holds a loaded MAX interstitial; showing it calls the SDK's showAd on that ad.
 */
package unnamed;

import com.applovin.mediation.ads.MaxInterstitialAd;

/** AdHolder for a loaded MAX interstitial. */
public class MaxInterstitialAdWrapper extends AdHolder<MaxInterstitialAd> {
    public MaxInterstitialAdWrapper(MaxInterstitialAd ad) {
        super(ad);
    }

    @Override
    public void onShow() {
        adObject.showAd();
    }
}

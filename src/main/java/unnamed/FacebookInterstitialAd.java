/*
 * Wraps a loaded Facebook InterstitialAd so the shared AdBase flow can check, show and release it.
 */
package unnamed;

import com.facebook.ads.InterstitialAd;

/** AdBase of a loaded Facebook interstitial. */
public class FacebookInterstitialAd extends AdBase<InterstitialAd> {
    public FacebookInterstitialAd(InterstitialAd ad) {
        super(ad);
    }

    @Override
    public boolean canShow() {
        return adObject != null && !adObject.isAdInvalidated();
    }

    @Override
    public void onShow() {
        adObject.show();
    }

    @Override
    protected void reset() {
        // Destroys the SDK ad before the base reset runs, and skips this when there is no ad.
        if (adObject != null) adObject.destroy();
        super.reset();
    }
}

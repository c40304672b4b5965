/*
 * Shows a loaded AdColony interstitial and destroys it on reset, before the base AdBase reset
 * runs.
 */
package unnamed;

import com.adcolony.sdk.AdColonyInterstitial;

/** A loaded AdColony full-screen ad. */
public class InterstitialHolder extends AdBase<AdColonyInterstitial> {
    public InterstitialHolder(AdColonyInterstitial ad) {
        super(ad);
    }

    @Override
    public void onShow() {
        adObject.show();
    }

    @Override
    protected void reset() {
        if (adObject != null) adObject.destroy();
        super.reset();
    }
}

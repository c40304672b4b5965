/*
 * Pairs an AppLovin ad view with an event listener so callers can forward a close event or destroy
 * the view; both members tolerate a missing listener or view.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import com.applovin.adview.AppLovinAdView;

public class AdViewWrapper {
    public AppLovinAdView adView;

    AdEventListener adListener;


    public AdViewWrapper(AdEventListener adListenerl, AppLovinAdView adView) {
        this.adView = adView;
        adListener = adListenerl;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void notifyAdClosed() {
        if (adListener != null) {
            // The close event is forwarded with a null argument.
            adListener.onAdClosed(null);
        }
    }


    public void destroyAdView() {
        if (adView != null) {
            adView.destroy();
        }
    }
}

/*
 * Holds the loader and instance id of a loaded IronSource demand-only interstitial. show attaches
 * the loader's listener before calling the SDK, so the show's events reach it. destroy clears the
 * loader's listener target.
 */
package unnamed;

import com.ironsource.mediationsdk.IronSource;

/** A loaded IronSource demand-only interstitial. */
public class IronSourceInterstitialAd {
    private final InterstitialAdScreen loader;
    private final String instanceId;

    public IronSourceInterstitialAd(InterstitialAdScreen loader, String instanceId) {
        this.loader = loader;
        this.instanceId = instanceId;
    }

    public void show() {
        loader.attachListener();
        IronSource.showISDemandOnlyInterstitial(instanceId);
    }

    public void destroy() {
        loader.clearListenerTarget();
    }
}

/*
 * Ad wrapper that forwards show to the held interstitial and destroys it, when present, before the
 * base reset.
 */
package unnamed;

public class StageHolderScreen extends AdBase<IronSourceInterstitialAd> {
    public StageHolderScreen(IronSourceInterstitialAd adObject) {
        super(adObject);
    }

    @Override
    public void onShow() {
        adObject.show();
    }

    @Override
    public void reset() {
        if (adObject != null) adObject.destroy();
        super.reset();
    }
}

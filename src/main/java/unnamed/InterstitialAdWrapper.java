/*
 * Wraps a FacebookNativeHolder for the ad base: it can show only while the holder's native ad
 * exists and is not invalidated, and reset unregisters and destroys that ad before the base reset
 * runs.
 */
package unnamed;

public class InterstitialAdWrapper extends AdBase<FacebookNativeHolder> {


    public InterstitialAdWrapper(FacebookNativeHolder adObject) {
        super(adObject);
        loader = new NativeAdLoader();
    }

    @Override
    public boolean canShow() {
        return adObject != null && adObject.nativeAd != null && !adObject.nativeAd.isAdInvalidated();
    }

    @Override
    public void reset() {
        if (adObject != null && adObject.nativeAd != null) {
            adObject.nativeAd.unregisterView();
            adObject.nativeAd.destroy();
        }
        super.reset();
    }


}

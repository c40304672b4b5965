package unnamed;

public class FacebookNativeAd extends AdBase<FacebookNativeHolder> {


    public FacebookNativeAd(FacebookNativeHolder adObject) {
        super(adObject);
        loader = new FacebookNativeRenderer();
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

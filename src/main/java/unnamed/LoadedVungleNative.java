package unnamed;

public class LoadedVungleNative extends AdBase<VungleAdHolder> {
    public LoadedVungleNative(VungleAdHolder adObject) {
        super(adObject);
        loader = new VungleNativeAdPresenter();
    }

    @Override
    public void reset() {
        if (adObject != null) adObject.destroyAd();
        super.reset();
    }
}

package unnamed;

public class LoadedIronSourceInterstitial extends AdBase<IronSourceInterstitialAd> {
    public LoadedIronSourceInterstitial(IronSourceInterstitialAd adObject) {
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

package unnamed;

public class AppLovinBannerAd extends AdBase<AdViewWrapper> {

    public AppLovinBannerAd(AdViewWrapper wp) {
        super(wp);
        this.loader = new AppLovinBannerRenderer();
    }

    @Override
    public void reset() {
        if (adObject != null) {
            adObject.destroyAdView();
        }

        super.reset();
    }
}

package unnamed;

public class AdColonyBannerAd extends AdBase<AdColonyBannerHolder> {
    public AdColonyBannerAd(AdColonyBannerHolder controller) {
        super(controller);

        loader = new AdColonyBannerRenderer();
    }

    @Override
    public void reset() {
        if (adObject != null) {
            adObject.release();
        }

        super.reset();
    }
}

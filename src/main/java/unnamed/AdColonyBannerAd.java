package unnamed;

public class AdColonyBannerAd extends AdBase<ScreenView> {
    public AdColonyBannerAd(ScreenView controller) {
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

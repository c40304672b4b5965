package unnamed;

public class VungleBannerAd extends AdBase<VungleBannerHolder> {
    public VungleBannerAd(VungleBannerHolder controller) {
        super(controller);

        loader = new VungleBannerRenderer();
    }

    @Override
    public void reset() {
        if (adObject != null) {
            adObject.release();
        }

        super.reset();
    }
}

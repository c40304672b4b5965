package unnamed;

public class VungleBannerAd extends AdBase<Releasable> {
    public VungleBannerAd(Releasable controller) {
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

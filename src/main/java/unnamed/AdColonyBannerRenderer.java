package unnamed;

/** Puts an AdColony banner view into its container. */
public class AdColonyBannerRenderer extends ViewRenderer<AdColonyBannerAd, AdColonyBannerHolder> {
    @Override
    public void render() {
        addCentered(container != null ? container : rootView, adHolder.view);
    }
}

package unnamed;

/** Puts a Vungle banner view into its container. */
public class VungleBannerRenderer extends ViewRenderer<VungleBannerAd, VungleBannerHolder> {
    @Override
    public void render() {
        addCentered(container != null ? container : rootView, adHolder.getBanner());
    }
}

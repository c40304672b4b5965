/*
 * Centers the holder's banner layout in the container, or in the root view when no container is
 * set, then tells the holder the banner is shown.
 */
package unnamed;

/** Puts an IronSource banner layout into its container. */
public class BannerLoader extends ViewRenderer<BannerHolder, BannerLayoutHolder> {
    @Override
    public void render() {
        addCentered(container != null ? container : rootView, adHolder.bannerLayout);
        adHolder.onBannerShown();
    }
}

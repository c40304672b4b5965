package unnamed;

/** Puts an AppLovin banner view into its container. */
public class AppLovinBannerRenderer extends ViewRenderer<AppLovinBannerAd, AdViewWrapper> {
    @Override
    public void render() {
        addCentered(container != null ? container : rootView, adHolder.adView);
    }
}

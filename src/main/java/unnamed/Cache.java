/*
 * Passes the ad view to addCentered in container, or in rootView when container is null.
 */
package unnamed;

/** Puts an AppLovin banner view into its container. */
public class Cache extends ViewRenderer<ManagedTask, AdViewWrapper> {
    @Override
    public void render() {
        addCentered(container != null ? container : rootView, adHolder.adView);
    }
}

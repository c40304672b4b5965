/*
 * Wraps a UnityAdLoader so that showing attaches its listener before playing, while destroy only
 * resets the loader's ad state.
 */
package unnamed;

/** A loaded Unity placement; show() plays it through its adapter. */
public class AdCallbackAdapter {
    private final UnityAdLoader loader;

    public AdCallbackAdapter(UnityAdLoader loader) {
        this.loader = loader;
    }

    public void show() {
        // The listener goes on first so that it is in place when showAd runs.
        loader.attachListener();
        loader.showAd();
    }

    public void destroy() {
        loader.resetAdState();
    }
}

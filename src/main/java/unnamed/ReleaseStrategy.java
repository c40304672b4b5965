/*
 * Adds the holder's banner view, centred, to the container, or to the root view when no container
 * is set.
 */
package unnamed;

/** Puts a Vungle banner view into its container. */
public class ReleaseStrategy extends ViewRenderer<DisposablePresenter, Releasable> {
    @Override
    public void render() {
        addCentered(container != null ? container : rootView, adHolder.getBanner());
    }
}

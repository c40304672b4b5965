/*
 * Adds the holder's view, centered, to the container, or to the root view when there is none.
 */
package unnamed;

/** Puts an AdColony banner view into its container. */
public class PresenterDelegate extends ViewRenderer<ScreenPresenter, ScreenView> {
    @Override
    public void render() {
        addCentered(container != null ? container : rootView, adHolder.view);
    }
}

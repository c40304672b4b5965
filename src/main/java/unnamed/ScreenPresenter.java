/*
 * Wraps a ScreenView with a PresenterDelegate loader, and releases the current ad object before
 * the base reset.
 */
package unnamed;

public class ScreenPresenter extends AdBase<ScreenView> {
    public ScreenPresenter(ScreenView controller) {
        super(controller);

        loader = new PresenterDelegate();
    }

    @Override
    public void reset() {
        if (adObject != null) {
            adObject.release();
        }

        super.reset();
    }
}

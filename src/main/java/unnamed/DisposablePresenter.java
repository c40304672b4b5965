/*
 * Wraps a Releasable with a ReleaseStrategy loader, and releases the current ad object before the
 * base reset.
 */
package unnamed;

public class DisposablePresenter extends AdBase<Releasable> {
    public DisposablePresenter(Releasable controller) {
        super(controller);

        loader = new ReleaseStrategy();
    }

    @Override
    public void reset() {
        if (adObject != null) {
            adObject.release();
        }

        super.reset();
    }
}

/*
 * Ad task with a Cache loader whose reset destroys any held ad view before the base reset.
 */
package unnamed;

public class ManagedTask extends AdBase<AdViewWrapper> {

    public ManagedTask(AdViewWrapper wp) {
        super(wp);
        this.loader = new Cache();
    }

    @Override
    public void reset() {
        if (adObject != null) {
            adObject.destroyAdView();
        }

        super.reset();
    }
}

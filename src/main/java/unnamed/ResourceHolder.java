/*
 * Wraps an AdCallbackAdapter: showing calls its show, and reset destroys it before the base reset
 * runs.
 */
package unnamed;

public class ResourceHolder extends AdBase<AdCallbackAdapter> {
    public ResourceHolder(AdCallbackAdapter value) {
        super(value);
    }

    @Override
    public void onShow() {
        adObject.show();
    }

    @Override
    public void reset() {
        if (null != adObject) {
            adObject.destroy();
        }
        super.reset();
    }
}

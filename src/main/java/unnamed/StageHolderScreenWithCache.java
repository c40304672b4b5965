/*
 * Ad wrapper that installs its own presenter as loader and destroys the held ad before the base
 * reset.
 */
package unnamed;

public class StageHolderScreenWithCache extends AdBase<VungleAdHolder> {
    public StageHolderScreenWithCache(VungleAdHolder adObject) {
        super(adObject);
        loader = new VungleNativeAdPresenter();
    }

    @Override
    public void reset() {
        if (adObject != null) adObject.destroyAd();
        super.reset();
    }
}

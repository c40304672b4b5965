/*
 * Wraps an IronSourceRewardedAd: showing calls its show, and reset releases it, when present,
 * before the base reset.
 */
package unnamed;

public class ScreenController extends AdBase<IronSourceRewardedAd> {

    public ScreenController(IronSourceRewardedAd obj) {
        super(obj);
    }

    @Override
    public void onShow() {
        this.adObject.show();
    }

    @Override
    public void reset() {
        if (this.adObject != null) {
            this.adObject.release();
        }
        super.reset();
    }

}

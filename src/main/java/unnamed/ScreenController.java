package unnamed;

public class ScreenController extends AdBase<IronSourceRewardedAd> {

    public ScreenController(IronSourceRewardedAd obj) {
        super(obj);
    }

    @Override
    public void onShow() {
        this.adObject.reset();
    }

    @Override
    public void reset() {
        if (this.adObject != null) {
            IronSourceRewardedAd adRequest = this.adObject;
            adRequest.release();
        }
        super.reset();
    }

}

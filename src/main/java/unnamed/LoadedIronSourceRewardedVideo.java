package unnamed;

public class LoadedIronSourceRewardedVideo extends AdBase<IronSourceRewardedAd> {

    public LoadedIronSourceRewardedVideo(IronSourceRewardedAd obj) {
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

package unnamed;

public class LoadedIronSourceRewardedVideo extends AdBase<IronSourceRewardedAd> {

    public LoadedIronSourceRewardedVideo(IronSourceRewardedAd obj) {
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

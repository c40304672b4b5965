package unnamed;

/** AdBase of a cached Chartboost rewarded video. */
public class RewardedAdTask extends AdBase<RewardedVideoAd3> {
    public RewardedAdTask(RewardedVideoAd3 ad) {
        super(ad);
    }

    @Override
    public void onShow() {
        adObject.show();
    }
}

/*
 * Showing the ad calls show on the wrapped Chartboost holder, the adObject field inherited from
 * AdBase.
 */
package unnamed;

/** AdBase of a cached Chartboost rewarded video. */
public class RewardedAdTask extends AdBase<ChartboostRewardedVideoHolder> {
    public RewardedAdTask(ChartboostRewardedVideoHolder ad) {
        super(ad);
    }

    @Override
    public void onShow() {
        adObject.show();
    }
}

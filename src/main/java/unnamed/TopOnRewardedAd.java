/*
 * Wraps a loaded TopOn rewarded shower so the ad layer can show it, and unhooks its activity
 * provider when reset.
 */
package unnamed;

/** AdBase of a loaded TopOn rewarded video. */
public class TopOnRewardedAd extends AdBase<RewardAdShower> {
    public TopOnRewardedAd(RewardAdShower shower) {
        super(shower);
    }

    @Override
    public void onShow() {
        adObject.show();
    }

    @Override
    protected void reset() {
        // The provider is cleared before super.reset() runs, and only when a shower is present.
        if (adObject != null) adObject.clearActivityProvider();
        super.reset();
    }
}

/*
 * Shows a reward video ad, passing the current activity when one is available.
 */
package unnamed;

import android.app.Activity;

import com.anythink.rewardvideo.api.ATRewardVideoAd;

public class RewardAdShower {
    ActivityProvider activityProvider;

    ATRewardVideoAd rewardAd;

    public RewardAdShower(ATRewardVideoAd rewardAd) {
        this.rewardAd = rewardAd;
    }

    /**
     * Returns true whenever an ad is held, whether or not an activity was found. The no-argument
     * show is used when the provider is absent or yields null.
     */
    public boolean show() {
        if (rewardAd != null) {
            Activity activity = null;
            if (activityProvider != null && activityProvider.getActivity() != null) {
                activity = activityProvider.getActivity();
            }
            if (activity != null) {
                rewardAd.show(activity);
            } else {
                rewardAd.show();
            }
            return true;
        }

        return false;
    }

    public void setActivityProvider(ActivityProvider activityProvider) {
        this.activityProvider = activityProvider;

    }

    public void clearActivityProvider() {
        activityProvider = null;
    }
}

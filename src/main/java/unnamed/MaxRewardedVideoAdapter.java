/*
 * Loads an AppLovin MAX rewarded ad for the slot and maps its callbacks onto the adapter the same
 * way the interstitial adapter does. It adds one more: a granted reward becomes handleReward. A
 * loaded ad is wrapped in a MaxRewardedAdWrapper that carries the slot id and style.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

/** AppLovin MAX rewarded video of the waterfall. */
public class MaxRewardedVideoAdapter extends MaxAdNetwork {
    @Override
    protected void loadAd() {
        // MAX's getInstance hands back the SDK's shared rewarded ad for this ad unit, so each
        // load's setListener replaces the listener of any earlier load on the same slot.
        MaxRewardedAd ad = MaxRewardedAd.getInstance(slotId, getActivity());
        ad.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                AdBase<MaxRewardedAd> holder = new MaxRewardedAdWrapper(ad);
                holder.setTag(slotId);
                holder.setStyle(adStyle);
                onAdResult(holder);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                handleShown();
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                handleCancel();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                handleClicked();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                onLoadFailed(String.valueOf(error));
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
                handleShowFailed(String.valueOf(error));
                handleCancel();
            }

            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward reward) {
                // A fresh RewardResult is passed on; nothing from MaxReward goes into it.
                handleReward(new RewardResult());
            }
        });
        ad.loadAd();
    }
}

/*
 * Loads a Facebook rewarded video for the slot and maps its listener events onto the
 * AbstractAdSdkAdapter base. An error goes to onLoadFailed, and a load becomes a tagged, styled
 * FacebookRewardedAd passed to onAdResult. A click goes to handleClicked and an impression to
 * handleShown. Completion goes to handleReward and a close to handleCancel.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.support.ads.AdTextLookup;

/** Facebook rewarded video of the waterfall. */
public class FbRewardedVideoAdapter extends AbstractAdSdkAdapter {
    @Override
    String getSdkClassName() {
        return AdTextLookup.lookup("");
    }

    @Override
    protected void doInit() {
        RewardedVideoAd ad = new RewardedVideoAd(getContext(), slotId);
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad a, AdError error) {
                // A null error reports null; otherwise the code and message are joined by the
                // looked-up text.
                onLoadFailed(error == null ? null : error.getErrorCode() + AdTextLookup.lookup("") + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad a) {
                AdBase<RewardedVideoAd> holder = new FacebookRewardedAd(ad);
                holder.setTag(slotId);
                holder.setStyle(adStyle);
                onAdResult(holder);
            }

            @Override
            public void onAdClicked(Ad a) {
                handleClicked();
            }

            @Override
            public void onLoggingImpression(Ad a) {
                handleShown();
            }

            @Override
            public void onRewardedVideoCompleted() {
                handleReward(new RewardResult());
            }

            @Override
            public void onRewardedVideoClosed() {
                // Runs on every close, including a close after onRewardedVideoCompleted has
                // already called handleReward.
                handleCancel();
            }
        }).build());
    }
}

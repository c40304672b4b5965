/*
 * Loads a TopOn rewarded video when the loader initialises and turns each SDK callback into the
 * loader's lifecycle calls. doInit creates the ad for slotId, attaches one listener and starts the
 * load. Only a successful load produces an AdBase, which goes to onAdResult tagged with the slot
 * and styled with adStyle. Play start, play failure, close, click and reward then feed the
 * matching handle methods. The loader's own load step does nothing, and the network always counts
 * as ready.
 */
package unnamed;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.widget.activity.MaActivity;

/** AnyThink (TopOn) rewarded video of the waterfall. */
public class TopOnRewardedVideoAdapter extends AdLoader {
    @Override
    protected void doLoad() {
    }

    @Override
    protected boolean isNetworkReady() {
        return true;
    }

    @Override
    protected void doInit() {
        // The listener is attached before load() so that neither the loaded nor the failed
        // callback can come before it is set.
        ATRewardVideoAd ad = new ATRewardVideoAd(getContext(), slotId);
        ad.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                RewardAdShower shower = new RewardAdShower(ad);
                // A method reference is passed rather than an activity, so no activity object is
                // captured at load time.
                shower.setActivityProvider(MaActivity::getTopActivity);
                AdBase<RewardAdShower> holder = new TopOnRewardedAd(shower);
                holder.setTag(slotId);
                holder.setStyle(adStyle);
                onAdResult(holder);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError error) {
                // The SDK error is passed on as its string form; String.valueOf also copes with a
                // null error.
                onLoadFailed(String.valueOf(error));
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo info) {
                handleShown();
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo info) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info) {
                handleShowFailed(String.valueOf(error));
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo info) {
                handleCancel();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo info) {
                handleClicked();
            }

            @Override
            public void onReward(ATAdInfo info) {
                // Every reward is reported as a RewardResult built with no arguments; nothing from
                // info is passed on.
                handleReward(new RewardResult());
            }
        });
        ad.load();
    }
}

/*
 * Chartboost rewarded-video loader. doInit registers it on the shared delegate and asks the SDK to
 * cache its slot, and the delegate calls back here. The first load result wins: a loaded video
 * becomes a RewardedAdTask, completion grants the reward, close cancels and dismiss destroys.
 */
package unnamed;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Model.CBError;
import com.common.enum2.Style;

public class ChartboostRewardedVideoAd extends ChartboostAdBase {
    private boolean adLoaded = false;

    @Override
    protected void doInit() {
        // Registers before setDelegate and caching, so the first callback for the slot already
        // finds this loader as target.
        delegate.register(this);
        Chartboost.setDelegate(delegate);
        Chartboost.cacheRewardedVideo(slotId);
    }

    @Override
    public void attachListener() {
        delegate.register(this);
    }


    public void onVideoLoaded(String location) {
        // adLoaded is set by the first load or error, so later cache or fail callbacks for the
        // slot are ignored.
        if (adLoaded) {
            return;
        }

        ChartboostRewardedVideoHolder handle = new ChartboostRewardedVideoHolder(this.slotId);
        AdBase<ChartboostRewardedVideoHolder> ad = new RewardedAdTask(handle);
        ad.setTag(this.slotId);
        ad.setStyle(Style.chartboost_rewards_video);
        onAdResult(ad);
        adLoaded = true;
    }

    public void onVideoCompleted(String location) {
        handleReward(new RewardResult());
    }

    public void onVideoRewarded(String location) {

    }


    public void onVideoClosed(String location) {
        handleCancel();
    }

    public void onVideoDismissed(String location) {
        destroy();
    }

    public void onLoadError(String location, CBError.CBImpressionError event) {
        if (adLoaded) {
            return;
        }
        onLoadFailed(event.toString());
        adLoaded = true;
    }

    public void onShowFailed(String location, int impressionViewType) {
        handleReward(new RewardResult().markFailed());
    }
}

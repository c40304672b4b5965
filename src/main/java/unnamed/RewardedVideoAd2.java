package unnamed;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Model.CBError;
import com.common.enum2.Style;

public class RewardedVideoAd2 extends ChartboostAdBase {
    private boolean adLoaded = false;

    @Override
    protected void onInit() {
        chartboostDelegate.setListener(this);
        Chartboost.setDelegate(chartboostDelegate);
        Chartboost.cacheRewardedVideo(location);
    }

    @Override
    public void register() {
        chartboostDelegate.setListener(this);
    }


    public void onVideoLoaded(String location) {
        if (adLoaded) {
            return;
        }

        RewardedVideoAd3 wp = new RewardedVideoAd3(this.location);
        AdBase<RewardedVideoAd3> task = new RewardedAdTask(wp);
        task.setTag(this.location);
        task.setStyle(Style.chartboost_rewards_video);
        onAdLoaded(task);
        adLoaded = true;
    }

    public void onVideoCompleted(String location) {
        onShow();
    }

    public void onVideoRewarded(String location) {

    }


    public void onVideoClosed(String location) {
        onAdClosed();
    }

    public void onVideoDismissed(String location) {
        isDestroyed();
    }

    public void onLoadError(String location, CBError.CBImpressionError event) {
        if (adLoaded) {
            return;
        }
        onAdLoadFailed(event.toString());
        adLoaded = true;
    }

    public void onShowFailed(String location, int impressionViewType) {
        onAdError(new AdError2());
    }
}

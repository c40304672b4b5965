/*
 * Turns the interstitial adapter into a rewarded one by attaching, through prepare, a playback
 * listener that reports a reward result when the video ends.
 */
package unnamed;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/** AppLovin rewarded video: an interstitial whose fully watched video is the reward. */
public class ApplovinRewardedVideoAdapter extends ApplovinInterstitialAdapter {
    @Override
    protected void prepare(InterstitialAdPresenter presenter) {
        presenter.videoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd ad) {
            }

            @Override
            public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                RewardResult result = new RewardResult();
                // A partial view, for example 80 percent watched, is still reported, but as a
                // failed result.
                if (!fullyWatched) {
                    result.markFailed();
                }
                handleReward(result);
            }
        };
    }
}

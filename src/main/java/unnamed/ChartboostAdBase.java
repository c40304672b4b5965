/*
 * Shared base of the Chartboost ad loaders: the first doLoad of any subclass starts the SDK, and
 * isNetworkReady never holds a load back. One static Delegate is the SDK listener for all of them.
 * It remembers only the last registered loader and forwards each SDK callback to it when the
 * loader's kind and slotId match the callback's location; all other callbacks are dropped.
 */
package unnamed;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.support.ads.AdTextLookup;

/** Base of the Chartboost adapters: starts the SDK once; one delegate hands Chartboost's events to the adapter in use. */
public abstract class ChartboostAdBase extends AdLoader {
    protected static final Delegate delegate = new Delegate();
    /**
     * Static, so the SDK starts once per process however many loaders call doLoad.
     */
    private static boolean started;

    @Override
    protected void doLoad() {
        if (!started) {
            started = true;
            Chartboost.startWithAppId(getContext(), AdAppContext.getAppId(), AdTextLookup.lookup(""));
        }
    }

    @Override
    protected boolean isNetworkReady() {
        return true;
    }

    static class Delegate extends ChartboostDelegate {
        /**
         * Holds one target at a time: registering a loader replaces the previous one, so callbacks
         * meant for an earlier loader are dropped.
         */
        private volatile AdLoader target;

        void register(AdLoader loader) {
            target = loader;
        }

        private ChartboostInterstitialAd full(String location) {
            // Reads target once into t, so the type check, the slotId check and the cast all see
            // the same loader.
            AdLoader t = target;
            // Example: with a rewarded video at slot "a" registered, didCacheInterstitial("a") and
            // didCacheRewardedVideo("b") are both dropped.
            return t instanceof ChartboostInterstitialAd && location != null && location.equals(t.slotId) ? (ChartboostInterstitialAd) t : null;
        }

        private ChartboostRewardedVideoAd video(String location) {
            AdLoader t = target;
            return t instanceof ChartboostRewardedVideoAd && location != null && location.equals(t.slotId) ? (ChartboostRewardedVideoAd) t : null;
        }

        @Override public void didCacheInterstitial(String l) { if (full(l) != null) full(l).onInterstitialCached(l); }
        @Override public void didFailToLoadInterstitial(String l, CBError.CBImpressionError e) { if (full(l) != null) full(l).onLoadFailed(String.valueOf(e)); }
        @Override public void didDisplayInterstitial(String l) { if (full(l) != null) full(l).handleShown(); }
        @Override public void didClickInterstitial(String l) { if (full(l) != null) full(l).onAdClicked(l); }
        @Override public void didCloseInterstitial(String l) { if (full(l) != null) full(l).onAdClosed(l); }
        @Override public void didDismissInterstitial(String l) { if (full(l) != null) full(l).onAdDismissed(l); }
        @Override public void didCacheRewardedVideo(String l) { if (video(l) != null) video(l).onVideoLoaded(l); }
        @Override public void didFailToLoadRewardedVideo(String l, CBError.CBImpressionError e) { if (video(l) != null) video(l).onLoadError(l, e); }
        @Override public void didDisplayRewardedVideo(String l) { if (video(l) != null) video(l).handleShown(); }
        @Override public void didClickRewardedVideo(String l) { if (video(l) != null) video(l).handleClicked(); }
        /**
         * The reward amount from the SDK is not passed on.
         */
        @Override public void didCompleteRewardedVideo(String l, int reward) { if (video(l) != null) video(l).onVideoCompleted(l); }
        @Override public void didCloseRewardedVideo(String l) { if (video(l) != null) video(l).onVideoClosed(l); }
        @Override public void didDismissRewardedVideo(String l) { if (video(l) != null) video(l).onVideoDismissed(l); }
    }
}

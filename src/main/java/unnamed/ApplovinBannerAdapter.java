/*
 * Loads an AppLovin banner view and reports the outcome to the waterfall. A received ad is wrapped
 * as a ManagedTask around an AdViewWrapper, tagged with the slot id and style, and passed to
 * onAdResult; a failure passes the error code as text to onLoadFailed. The view's display, hide
 * and click callbacks are forwarded to handleShown, handleCancel and handleClicked.
 */
package unnamed;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

/** AppLovin banner of the waterfall. */
public class ApplovinBannerAdapter extends ApplovinAdapterBase {
    @Override
    protected void doInit() {
        // The view is built, wired and loaded inside runOnUiThread, because Android view work
        // belongs on the main thread.
        runOnUiThread(() -> {
            AppLovinAdView view = new AppLovinAdView(AppLovinAdSize.BANNER, slotId, getContext());
            view.setAdLoadListener(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                    AdBase<AdViewWrapper> banner = new ManagedTask(new AdViewWrapper(null, view));
                    banner.setTag(slotId);
                    banner.setStyle(adStyle);
                    onAdResult(banner);
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    onLoadFailed(String.valueOf(errorCode));
                }
            });
            view.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd ad) {
                    handleShown();
                }

                @Override
                public void adHidden(AppLovinAd ad) {
                    handleCancel();
                }
            });
            view.setAdClickListener(ad -> handleClicked());
            view.loadNextAd();
        });
    }
}

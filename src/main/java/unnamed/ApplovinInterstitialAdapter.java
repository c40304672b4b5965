/*
 * Requests one interstitial from the AppLovin ad service. When it arrives, the ad is wrapped in an
 * InterstitialAdPresenter that holds it and forwards clicks, display and hide to handleClicked,
 * handleShown and handleCancel. The prepare hook runs before the presenter is tagged and handed to
 * onAdResult, so a subclass can attach more listeners. A failure sends the error code as text to
 * onLoadFailed.
 */
package unnamed;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/** AppLovin interstitial of the waterfall; the rewarded adapter adds the video result. */
public class ApplovinInterstitialAdapter extends ApplovinAdapterBase {
    @Override
    protected void doInit() {
        AppLovinSdk sdk = AppLovinSdk.getInstance(getContext());
        sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                InterstitialAdPresenter presenter = new InterstitialAdPresenter(AppLovinInterstitialAd.create(sdk, getContext()));
                presenter.ad = ad;
                presenter.adClickListener = clicked -> handleClicked();
                presenter.adDisplayListener = new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd shown) {
                        handleShown();
                    }

                    @Override
                    public void adHidden(AppLovinAd hidden) {
                        handleCancel();
                    }
                };
                prepare(presenter);
                presenter.setTag(slotId);
                presenter.setStyle(adStyle);
                onAdResult(presenter);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                onLoadFailed(String.valueOf(errorCode));
            }
        });
    }

    /**
     * Empty here; ApplovinRewardedVideoAdapter overrides it to add a video playback listener.
     * Anything set here is in place before the waterfall receives the presenter.
     */
    protected void prepare(InterstitialAdPresenter presenter) {
    }
}

/*
 * Loads an AppLovin MAX interstitial for the adapter's slot. It turns the SDK's listener callbacks
 * into the adapter's result, shown, closed, clicked and failure calls. A successful load is
 * wrapped in a MaxInterstitialAdWrapper, tagged with the slot id and style, before onAdResult
 * receives it.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

/** AppLovin MAX interstitial of the waterfall. */
public class MaxFullAdapter extends MaxAdNetwork {
    @Override
    protected void loadAd() {
        MaxInterstitialAd ad = new MaxInterstitialAd(slotId, getActivity());
        // The listener is attached before loadAd so that the load result reaches it.
        ad.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                AdBase<MaxInterstitialAd> holder = new MaxInterstitialAdWrapper(ad);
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
                // A display failure is reported and then also treated as a close, so whatever
                // waits for the close still runs.
                handleShowFailed(String.valueOf(error));
                handleCancel();
            }
        });
        ad.loadAd();
    }
}

/*
 * Loads one Facebook Audience Network interstitial for slotId and translates the SDK's listener
 * callbacks into the adapter's own handlers for results, failures, clicks, impressions and
 * dismissals. doInit builds the InterstitialAd from the adapter's context, attaches the listener
 * through the load config and starts the load. A successful load wraps the ad with its slot tag
 * and that slot's config entry before passing it to onAdResult.
 */
package unnamed;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.support.ads.AdTextLookup;

public class FacebookInterstitialLoader extends AbstractAdSdkAdapter {

    @Override
    String getSdkClassName() {
        return AdTextLookup.lookup("");
    }

    @Override
    protected void doInit() {
        final Context activityContext = getContext();
        final InterstitialAd interstitialAd = new InterstitialAd(activityContext, slotId);
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                DebugLog.error(AdTextLookup.lookup(""), AdTextLookup.lookup(""));
                // A null adError still produces a failure message, so this callback always ends in
                // onLoadFailed.
                String message = AdTextLookup.lookup("") + (adError != null ? adError.getErrorCode() + AdTextLookup.lookup("") + adError.getErrorMessage() : AdTextLookup.lookup(""));
                onLoadFailed(message);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                DebugLog.error(AdTextLookup.lookup(""), AdTextLookup.lookup(""));
                AdBase<InterstitialAd> adWrapper = new FacebookInterstitialAd(interstitialAd);
                adWrapper.setTag(slotId);
                adWrapper.setExtra(getConfig().get(slotId));
                onAdResult(adWrapper);
            }

            @Override
            public void onAdClicked(Ad ad) {
                DebugLog.error(AdTextLookup.lookup(""), AdTextLookup.lookup(""));
                handleClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                DebugLog.error(AdTextLookup.lookup(""), AdTextLookup.lookup(""));
                handleShown();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Display is only logged here; the impression callback, not this one, reports the
                // ad as shown.
                DebugLog.error(AdTextLookup.lookup(""), AdTextLookup.lookup(""));
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                DebugLog.error(AdTextLookup.lookup(""), AdTextLookup.lookup(""));
                handleCancel();
            }
        };
        try {
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
        } catch (Exception e) {
            onLoadFailed(e.getMessage());
        }
    }
}

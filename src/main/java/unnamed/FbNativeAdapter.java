/*
 * Loads a Facebook native ad for the slot and reports it through the AbstractAdSdkAdapter base.
 * The ad comes from createAd, which subclasses override to load another kind. The SDK's load event
 * goes to a FacebookNativeHolder built with this adapter as its NativeAdCallback. The callback's
 * onAdLoaded wraps that holder and passes it to onAdResult.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.support.ads.AdTextLookup;

/** Facebook native ad of the waterfall; the native-banner adapter loads the small form. */
public class FbNativeAdapter extends AbstractAdSdkAdapter implements NativeAdCallback {
    private FacebookNativeHolder holder;

    @Override
    String getSdkClassName() {
        return AdTextLookup.lookup("");
    }

    protected NativeAd createAd() {
        return new NativeAd(getContext(), slotId);
    }

    @Override
    protected void doInit() {
        NativeAd ad = createAd();
        // The holder is created before loadAd so the listener can reach it when the load
        // completes.
        holder = new FacebookNativeHolder(this, ad);
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad a) {
            }

            @Override
            public void onError(Ad a, AdError error) {
                onLoadFailed(error == null ? null : error.getErrorCode() + AdTextLookup.lookup("") + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad a) {
                holder.notifyAdLoaded();
            }

            @Override
            public void onAdClicked(Ad a) {
                handleClicked();
            }

            @Override
            public void onLoggingImpression(Ad a) {
                handleShown();
            }
        }).build());
    }

    @Override
    public void onAdLoaded() {
        // The holder, not the raw ad, is wrapped; the wrapper carries the slot id as its tag and
        // the adapter's style.
        AdBase<FacebookNativeHolder> ad = new InterstitialAdWrapper(holder);
        ad.setTag(slotId);
        ad.setStyle(adStyle);
        onAdResult(ad);
    }
}

/*
 * Pairs a Facebook NativeAd with a callback; notifyAdLoaded passes the load event on to that
 * callback and does nothing when none was given.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import com.facebook.ads.NativeAd;

public class FacebookNativeHolder {
    public NativeAd nativeAd;
    NativeAdCallback adListener;

    public FacebookNativeHolder(NativeAdCallback adListener, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        this.adListener = adListener;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void notifyAdLoaded() {
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
}

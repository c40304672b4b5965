// Stand-in for Facebook Audience Network's com.facebook.ads.NativeBannerAd: a native ad for a small banner frame,
// loaded and tracked like NativeAd.
package com.facebook.ads;

import android.content.Context;

/**
 * Extends NativeAd here, while in the SDK both extend NativeAdBase.
 */
public class NativeBannerAd extends NativeAd {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}

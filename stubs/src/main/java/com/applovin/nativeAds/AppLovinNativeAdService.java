// Stand-in for AppLovin SDK's legacy com.applovin.nativeAds.AppLovinNativeAdService (9.x). No native ad content is
// served here, so every request is answered on the main thread with NO_FILL.
package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinErrorCodes;

public class AppLovinNativeAdService {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void loadNativeAds(int count, AppLovinNativeAdLoadListener listener) {
        MAIN.post(() -> {
            // The count argument is never read.
            if (listener != null) listener.onNativeAdsFailedToLoad(AppLovinErrorCodes.NO_FILL);
        });
    }
}

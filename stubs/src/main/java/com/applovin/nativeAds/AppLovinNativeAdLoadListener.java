// Stand-in for AppLovin SDK's legacy com.applovin.nativeAds.AppLovinNativeAdLoadListener (9.x).
package com.applovin.nativeAds;

import java.util.List;

public interface AppLovinNativeAdLoadListener {
    void onNativeAdsLoaded(List<AppLovinNativeAd> ads);

    void onNativeAdsFailedToLoad(int errorCode);
}

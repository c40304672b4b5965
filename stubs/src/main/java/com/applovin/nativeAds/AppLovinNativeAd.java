// Stand-in for AppLovin SDK's legacy native ad, com.applovin.nativeAds.AppLovinNativeAd (9.x). Only the type and
// the members the tree reads; no native ad is served here, as nothing answers for its content.
package com.applovin.nativeAds;

import android.content.Context;

public interface AppLovinNativeAd {
    String getIconUrl();

    String getTitle();

    String getDescriptionText();

    String getCtaText();

    String getImageUrl();

    void launchClickTarget(Context context);
}

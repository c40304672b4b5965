package unnamed;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.List;

/** AppLovin (legacy) native ad of the waterfall; it also holds the loaded native ad for its presenter. */
public class ApplovinNativeAdapter extends SdkInitializer4 {
    private AppLovinNativeAd nativeAd;

    public AppLovinNativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    protected void doInit() {
        AppLovinSdk.getInstance(getContext()).getNativeAdService().loadNativeAds(1, new AppLovinNativeAdLoadListener() {
            @Override
            public void onNativeAdsLoaded(List<AppLovinNativeAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    onLoadFailed(null);
                    return;
                }
                nativeAd = ads.get(0);
                AdBase<ApplovinNativeAdapter> unit = new NativeAdUnit(ApplovinNativeAdapter.this);
                unit.setTag(slotId);
                unit.setStyle(adStyle);
                onAdResult(unit);
            }

            @Override
            public void onNativeAdsFailedToLoad(int errorCode) {
                onLoadFailed(String.valueOf(errorCode));
            }
        });
    }
}

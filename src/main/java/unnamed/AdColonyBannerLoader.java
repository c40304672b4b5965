package unnamed;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.common.enum2.Style;
import com.support.ads.AdTextLookup;

public class AdColonyBannerLoader extends AdColonyInitializer {
    @Override
    protected void loadAd() {
        if (TextUtils.isEmpty(networkConfig.getId())) {
            onLoadFailed(AdTextLookup.get(""));
            return;
        }
        AdColonyAdViewListener adListener = new AdColonyAdViewListener() {
            boolean hasReceived = false;

            @Override
            public void onClicked(com.adcolony.sdk.AdColonyAdView adColonyAdView) {
                DebugLog.error(AdTextLookup.get(""), AdTextLookup.get(""));
                AdColonyBannerLoader.this.onAdClicked();
            }

            @Override
            public void onClosed(AdColonyAdView adColonyAdView) {
                DebugLog.error(AdTextLookup.get(""), AdTextLookup.get(""));
            }

            @Override
            public void onLeftApplication(AdColonyAdView adColonyAdView) {
                DebugLog.error(AdTextLookup.get(""), AdTextLookup.get(""));
            }

            @Override
            public void onOpened(com.adcolony.sdk.AdColonyAdView adColonyAdView) {
                DebugLog.error(AdTextLookup.get(""), AdTextLookup.get(""));
            }

            @Override
            public void onRequestFilled(com.adcolony.sdk.AdColonyAdView adColonyAdView) {
                if (hasReceived) {
                    return;
                }
                hasReceived = true;
                ScreenView view = new ScreenView(AdColonyBannerLoader.this, adColonyAdView);
                LoadedAd<ScreenView> bannerAdPresenter = new BannerAdPresenter(view);
                bannerAdPresenter.setZoneId(AdColonyBannerLoader.this.zoneId);
                bannerAdPresenter.setAdSize(adColonyAdView.getAdSize());
                bannerAdPresenter.setPlacement(AdColonyBannerLoader.this.placement);
                AdColonyBannerLoader.this.onAdLoaded(bannerAdPresenter);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone adColonyZone) {
                if (hasReceived) {
                    return;
                }
                hasReceived = true;
                AdColonyBannerLoader.this.onLoadFailed(AdTextLookup.get(""));
            }
        };
        AdColonyAdSize size = AdColonyAdSize.BANNER;
        AdColonyAdSize sizeFromRemoteConfig = Style.parseAdColonyBannerSize(getRemoteConfig().getBannerSize(placement));
        AdColonyAdSize sizeFromDefaultConfig = Style.parseAdColonyBannerSize(defaultConfig.getBannerSize());
        if (sizeFromRemoteConfig != null) {
            size = sizeFromRemoteConfig;
        } else if (sizeFromDefaultConfig != null) {
            size = sizeFromDefaultConfig;
        }
        AdColony.requestAdView(zoneId, adListener, size);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) public void resumeAd() {
        handleResume();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) public void pauseAd() {
        handlePause();
    }
}

/*
 * Requests an AdColony banner view for the current slot and reports exactly one outcome to the
 * base loader. A filled request is wrapped in a ScreenView and ScreenPresenter, tagged with the
 * slot id, ad size and style, then passed to onAdResult. A missing app id or an unfilled zone goes
 * to onLoadFailed instead. The banner size comes from the slot's own config entry, then from a
 * fallback config entry, and otherwise defaults to BANNER.
 */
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
    protected void doInit() {
        // No request is made without an app id. The failure is reported at once and no listener is
        // created.
        if (TextUtils.isEmpty(AdAppContext.getAppId())) {
            onLoadFailed(AdTextLookup.get(""));
            return;
        }
        AdColonyAdViewListener adListener = new AdColonyAdViewListener() {
            // Shared by the fill and no-fill callbacks, so only the first of them reaches the
            // loader. Any later callback on the same listener is ignored.
            boolean hasReceived = false;

            @Override
            public void onClicked(com.adcolony.sdk.AdColonyAdView adColonyAdView) {
                DebugLog.error(AdTextLookup.get(""), AdTextLookup.get(""));
                AdColonyBannerLoader.this.handleClicked();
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
                // The presenter carries the slot id as its tag and the SDK-reported size as its
                // extra, so later handling can tell banners apart.
                ScreenView holder = new ScreenView(AdColonyBannerLoader.this, adColonyAdView);
                AdBase<ScreenView> bannerAd = new ScreenPresenter(holder);
                bannerAd.setTag(AdColonyBannerLoader.this.slotId);
                bannerAd.setExtra(adColonyAdView.getAdSize());
                bannerAd.setStyle(AdColonyBannerLoader.this.adStyle);
                AdColonyBannerLoader.this.onAdResult(bannerAd);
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
        // Both config lookups are parsed before choosing. A null parse result means that entry is
        // absent or not recognised, and the next source is tried.
        AdColonyAdSize sizeFromRemoteConfig = Style.parseAdColonyBannerSize(getConfig().get(slotId));
        AdColonyAdSize sizeFromDefaultConfig = Style.parseAdColonyBannerSize(getConfig().get(AdTextLookup.get("")));
        if (sizeFromRemoteConfig != null) {
            size = sizeFromRemoteConfig;
        } else if (sizeFromDefaultConfig != null) {
            size = sizeFromDefaultConfig;
        }
        AdColony.requestAdView(slotId, adListener, size);
    }

    /**
     * Both lifecycle hooks only forward to the base class handlers.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) public void resumeAd() {
        handleResume();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) public void pauseAd() {
        handlePause();
    }
}

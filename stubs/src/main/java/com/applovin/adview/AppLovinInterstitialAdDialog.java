// Stand-in for AppLovin SDK's com.applovin.adview.AppLovinInterstitialAdDialog. Showing an ad plays it through the
// listeners on the main thread: displayed, video began, video ended fully watched, hidden.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAdDialog {
    private final AppLovinSdk sdk;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdVideoPlaybackListener videoPlaybackListener;

    AppLovinInterstitialAdDialog(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public AppLovinAdClickListener getAdClickListener() {
        return clickListener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        videoPlaybackListener = listener;
    }

    // Shows the interstitial the SDK loaded last; with none loaded nothing shows.
    public void show() {
        AppLovinAd ad = sdk.getAdService().takeInterstitial();
        if (ad != null) showAndRender(ad);
    }

    public void showAndRender(AppLovinAd ad) {
        AppLovinAdDisplayListener display = displayListener;
        AppLovinAdVideoPlaybackListener video = videoPlaybackListener;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (display != null) display.adDisplayed(ad);
            if (video != null) {
                video.videoPlaybackBegan(ad);
                // Playback always ends at 100 percent and fully watched, and the click listener is
                // never called, whereas the SDK reports the share actually viewed.
                video.videoPlaybackEnded(ad, 100, true);
            }
            if (display != null) display.adHidden(ad);
        });
    }
}

// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxInterstitialAd.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends MaxFullscreenAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public void setListener(MaxAdListener l) {
        listener = l;
    }

    @Override
    String format() {
        return "INTER";
    }

    @Override
    void play(MaxAd ad) {
        // Shows nothing; displayed and hidden fire at once.
        listener.onAdDisplayed(ad);
        listener.onAdHidden(ad);
    }
}

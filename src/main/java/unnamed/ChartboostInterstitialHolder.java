/*
 * Keeps one location and has the Chartboost SDK show the interstitial at that location on each
 * show call.
 */
package unnamed;

import com.chartboost.sdk.Chartboost;

/** A cached Chartboost interstitial at one location. */
public class ChartboostInterstitialHolder {
    private final String location;

    public ChartboostInterstitialHolder(String location) {
        this.location = location;
    }

    public void show() {
        Chartboost.showInterstitial(location);
    }
}

// Stand-in for Vungle SDK's com.vungle.warren.Banners (banner loading and the banner view).
package com.vungle.warren;

public class Banners {
    public static void loadBanner(String placementId, AdConfig.AdSize adSize, LoadAdCallback callback) {
        AdConfig config = new AdConfig();
        config.setAdSize(adSize);
        Vungle.loadAd(placementId, config, callback);
    }

    /**
     * The size is ignored here, while the real SDK also checks it against the placement.
     */
    public static boolean canPlayAd(String placementId, AdConfig.AdSize adSize) {
        return Vungle.canPlayAd(placementId);
    }

    public static VungleBanner getBanner(String placementId, AdConfig.AdSize adSize, PlayAdCallback callback) {
        if (!Vungle.take(placementId)) {
            Vungle.playError(placementId, callback);
            return null;
        }
        return new VungleBanner(Vungle.context(), placementId, adSize, callback);
    }
}

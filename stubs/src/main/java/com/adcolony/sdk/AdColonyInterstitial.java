// Stand-in for AdColony SDK's com.adcolony.sdk.AdColonyInterstitial: a filled full-screen ad. show() plays it
// through its listener on the main thread: opened, the reward (when a reward listener is set), closed.
package com.adcolony.sdk;

/**
 * Expiry comes only from show() or destroy(), never with time, so onExpiring never fires, unlike
 * the SDK.
 */
public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private boolean shown;
    private boolean destroyed;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public String getZoneID() {
        return zoneId;
    }

    public AdColonyInterstitialListener getListener() {
        return listener;
    }

    public boolean isExpired() {
        return shown || destroyed;
    }

    public boolean show() {
        if (isExpired()) return false;
        shown = true;
        AdColony.MAIN.post(() -> {
            listener.onOpened(this);
            AdColonyRewardListener rewardListener = AdColony.getRewardListener();
            if (rewardListener != null) rewardListener.onReward(new AdColonyReward(zoneId, true));
            listener.onClosed(this);
        });
        return true;
    }

    public boolean destroy() {
        destroyed = true;
        return true;
    }
}

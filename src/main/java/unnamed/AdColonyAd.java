/*
 * Loads an AdColony interstitial for the slot in slotId and turns the SDK's callbacks into the
 * base class's result, failure, shown, clicked, cancel and reward handlers. doInit checks the app
 * id first. It then sets the app options and registers a reward listener before it requests the
 * interstitial, so a reward given during playback reaches grantReward. A flag kept per request
 * lets only the first fill or no-fill answer through. The global reward listener is removed when a
 * reward arrives, when the ad expires, and on no-fill.
 */
package unnamed;

import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.support.ads.AdTextLookup;

public class AdColonyAd extends AdColonyInitializer {

    /**
     * Builds a RewardResult with no message and marks it failed when the SDK reports an
     * unsuccessful reward. It then unregisters the global reward listener, so later rewards are
     * not routed here, and passes the result to handleReward.
     */
    private void grantReward(AdColonyReward reward) {
        DebugLog.warn(AdTextLookup.lookup(""), AdTextLookup.lookup("") + reward.getZoneID());
        RewardResult error = new RewardResult();
        error.setMessage(null);
        if (!reward.success()) {
            error.markFailed();
        }
        AdColony.removeRewardListener();
        handleReward(error);
    }

    @Override
    protected void doInit() {
        // Without an app id the SDK request is never made, and the load fails at once.
        if (TextUtils.isEmpty(AdAppContext.getAppId())) {
            onLoadFailed(AdTextLookup.lookup(""));
            return;
        }
        AdColonyInterstitialListener interstitialListener = new AdColonyInterstitialListener() {
            // Shared by the fill and no-fill callbacks of this one request, so a second answer of
            // either kind is ignored.
            boolean requestHandled = false;
            @Override
            public void onClicked(AdColonyInterstitial ad) {
                DebugLog.warn(AdTextLookup.lookup(""), AdTextLookup.lookup("") + ad.getZoneID());
                handleClicked();
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                DebugLog.warn(AdTextLookup.lookup(""), AdTextLookup.lookup("") + ad.getZoneID());
                handleCancel();
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                // An expiring interstitial can no longer be shown, so it is reported as a load
                // failure and the reward listener is dropped.
                AdColony.removeRewardListener();
                onLoadFailed(AdTextLookup.lookup(""));
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                DebugLog.warn(AdTextLookup.lookup(""), AdTextLookup.lookup("") + ad.getZoneID());
                handleShown();
            }

            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                DebugLog.warn(AdTextLookup.lookup(""), AdTextLookup.lookup("") + adColonyInterstitial.getZoneID());
                if (requestHandled) {
                    return;
                }
                requestHandled = true;

                // The filled interstitial is wrapped and tagged with slotId, so whoever receives
                // onAdResult can match it to its slot.
                AdBase<AdColonyInterstitial> adObject = new InterstitialHolder(adColonyInterstitial);
                adObject.setTag(slotId);
                onAdResult(adObject);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                DebugLog.warn(AdTextLookup.lookup(""), AdTextLookup.lookup("") + zone.getZoneID());
                if (requestHandled) {
                    return;
                }
                requestHandled = true;
                onLoadFailed(AdTextLookup.lookup(""));
                AdColony.removeRewardListener();
            }
        };

        final AdColonyRewardListener rewardListener = new AdColonyRewardListener() {

            @Override
            public void onReward(AdColonyReward reward) {
                grantReward(reward);
            }
        };

        // The options and the reward listener are set on the SDK before requestInterstitial,
        // because that call starts the asynchronous load whose callbacks depend on them.
        final AdColonyAppOptions adColonyAppOptions = new AdColonyAppOptions();
        adColonyAppOptions.setAppOrientation(0);
        AdColony.setAppOptions(adColonyAppOptions);
        AdColony.setRewardListener(rewardListener);

        AdColony.requestInterstitial(slotId, interstitialListener);
    }
}

/*
 * Loads a Vungle interstitial for the slot id and reports the outcome through the inherited result
 * and failure methods. Separate callbacks log start, close and reward events and pass them on. The
 * adLoaded flag is reset at the start of each doInit, and the first load success or load error
 * sets it. After that, a late success is ignored.
 */
package unnamed;

import com.support.ads.AdTextLookup;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleInterstitialLoader extends VungleAdBase {

    private boolean adLoaded = false;

    /**
     * Logs the failure and calls load() again right away.
     */
    public void onAdFailed(String message){
        LogUtils.logInfo(AdTextLookup.lookup("") + message);
        load();
    }

    @Override
    public void doInit(){
        // Resetting the flag first lets a new load report again after an earlier one finished.
        adLoaded = false;
        if (Vungle.isInitialized()) {
            AdConfig adConfig = new AdConfig();

            Vungle.loadAd(slotId, adConfig, new LoadAdCallback() {
                @Override
                public void onAdLoad(String placementId) {
                    LogUtils.logInfo(AdTextLookup.lookup("") + placementId);
                    // Drops a second success callback once a result or an error was already
                    // reported.
                    if(adLoaded) return;
                    VungleAdObject adObject = new VungleAdObject(VungleInterstitialLoader.this);
                    adObject.setPlacementId(VungleInterstitialLoader.this.slotId);
                    VungleInterstitial interstitial = new VungleInterstitial(adObject);
                    interstitial.setTag(VungleInterstitialLoader.this.slotId);
                    interstitial.setStyle(adStyle);
                    onAdResult(interstitial);
                    adLoaded = true;
                }

                @Override
                public void onError(String placementId, VungleException exception) {
                    onLoadError(placementId, exception);
                }
            });
        } else {
            onLoadFailed(AdTextLookup.lookup("")
                    );
        }
    }

    public void onAdStart(String id){
        LogUtils.logInfo(AdTextLookup.lookup("") + id);
        handleShown();
    }

    public void onAdClosed(String id){
        LogUtils.logInfo(AdTextLookup.lookup("") + id);
        handleCancel();
    }

    /**
     * The reward result is passed on with a null cause.
     */
    public void onAdRewarded(String id){
        LogUtils.logInfo(AdTextLookup.lookup("") + id);
        RewardResult result = new RewardResult();
        result.setCause(null);
        handleReward(result);
    }

    public void onLoadError(String placementId, VungleException error) {
        // An error has occured during ad load
        LogUtils.logInfo(
                AdTextLookup.lookup("") + (error != null ? error.getLocalizedMessage() : null) +
                        AdTextLookup.lookup("") + placementId);
        // If a result already went out, only the failure message is passed on, and only when a
        // listener is set; the flag stays true.
        if (adLoaded){
            if(adListener!= null) onLoadFailed(error != null ? error.getMessage() : null);
            return;
        }
        String errorStr =
                error != null
                        ? error.getExceptionCode()
                                + AdTextLookup.lookup("")
                                + error.getLocalizedMessage()
                        : AdTextLookup.lookup("");
        onLoadFailed(AdTextLookup.lookup("")
                + errorStr);
        // Setting the flag after reporting means any later success callback for this load is
        // dropped.
        adLoaded = true;
    }

}

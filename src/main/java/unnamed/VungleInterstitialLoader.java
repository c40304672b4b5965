package unnamed;

import com.support.ads.AdTextLookup;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleInterstitialLoader extends VungleAdBase {

    private boolean adLoaded = false;

    public void onAdFailed(String message){
        LogUtils.logInfo(AdTextLookup.lookup("") + message);
        retryLoad();
    }

    @Override
    public void doInit(){
        adLoaded = false;
        if (Vungle.isInitialized()) {
            AdConfig adConfig = new AdConfig();

            Vungle.loadAd(placementId, adConfig, new LoadAdCallback() {
                @Override
                public void onAdLoad(String placementId) {
                    LogUtils.logInfo(AdTextLookup.lookup("") + placementId);
                    if(adLoaded) return;
                    VungleAdObject adObject = new VungleAdObject(VungleInterstitialLoader.this);
                    adObject.setPlacementId(VungleInterstitialLoader.this.placementId);
                    VungleInterstitial interstitial = new VungleInterstitial(adObject);
                    interstitial.setTag(VungleInterstitialLoader.this.placementId);
                    interstitial.setStyle(style);
                    onAdResult(interstitial);
                    adLoaded = true;
                }

                @Override
                public void onError(String placementId, VungleException exception) {
                    onLoadError(placementId, exception);
                }
            });
        } else {
            reportFailure(AdTextLookup.lookup("")
                    );
        }
    }

    public void onAdReady(String id){
        LogUtils.logInfo(AdTextLookup.lookup("") + id);
        notifyReady();
    }

    public void onAdClosed(String id){
        LogUtils.logInfo(AdTextLookup.lookup("") + id);
        notifyClosed();
    }

    public void onAdClicked(String id){
        LogUtils.logInfo(AdTextLookup.lookup("") + id);
        AdError2 adError2 = new AdError2();
        adError2.setCause(null);
        reportError(adError2);
    }

    public void onLoadError(String placementId, VungleException error) {
        // An error has occured during ad load
        LogUtils.logInfo(
                AdTextLookup.lookup("") + error.getLocalizedMessage() +
                        AdTextLookup.lookup("") + placementId);
        if (adLoaded){
            if(listener!= null) notifyError(error.getMessage());
            return;
        }
        String errorStr =
                error != null
                        ? error.getExceptionCode()
                                + AdTextLookup.lookup("")
                                + error.getLocalizedMessage()
                        : AdTextLookup.lookup("");
        reportFailure(AdTextLookup.lookup("")
                + errorStr);
        adLoaded = true;
    }

}

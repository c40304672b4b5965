/*
 * Shows an AppLovin interstitial dialog from AdBase's onShow hook, first wiring the listeners held
 * in its public fields onto the dialog. Callers set ad, when one is preloaded, and the listeners
 * before onShow runs; listeners changed afterwards reach the dialog only on the next onShow.
 */
package unnamed;

import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.support.ads.AdTextLookup;

public class InterstitialAdPresenter extends AdBase<AppLovinInterstitialAdDialog> {
    public AppLovinInterstitialAdDialog dialog;
    public AppLovinAd ad;
    public AppLovinAdVideoPlaybackListener videoPlaybackListener;
    public AppLovinAdClickListener adClickListener;
    public AppLovinAdDisplayListener adDisplayListener;

    public InterstitialAdPresenter(AppLovinInterstitialAdDialog dialog) {
        super(dialog);
        this.dialog = dialog;
    }

    @Override
    public void onShow() {
        if (dialog != null) {
            dialog.setAdClickListener(adClickListener);
            dialog.setAdDisplayListener(adDisplayListener);
            dialog.setAdVideoPlaybackListener(videoPlaybackListener);
        }

        // With a preloaded ad, the dialog renders that exact ad; without one, the dialog's own
        // show() is used.
        if (ad != null) {
            dialog.showAndRender(ad);
            DebugLog.debug(AdTextLookup.lookup(""),
                    AdTextLookup.lookup(""));
        } else {
            dialog.show();
            DebugLog.debug(AdTextLookup.lookup(""),
                    AdTextLookup.lookup(""));
        }
    }
}

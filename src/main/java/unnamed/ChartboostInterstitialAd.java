/*
 * Wraps the Chartboost SDK's interstitial flow. doInit registers this object with the shared
 * delegate and caches the slot. The first cached callback hands a holder to onAdResult, and
 * dismissal starts another load.
 */
package unnamed;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Model.CBError;
import com.common.enum2.Style;

public class ChartboostInterstitialAd extends ChartboostAdBase {
    /**
     * Set once the first interstitial has been handed on, so later cache callbacks are ignored.
     */
    private boolean requested = false;


    @Override
    protected void doInit() {
        delegate.register(this);
        Chartboost.setDelegate(delegate);
        Chartboost.cacheInterstitial(slotId);
    }


    public void onShowFailed(String loc) {
        handleCancel();

    }

    public void onAdCached(String loc) {
    }

    @Override
    public void attachListener() {
        delegate.register(this);
    }

    public void onAdClicked(String loc) {
    }

    public void onInterstitialCached(String loc) {
        if (requested) {
            return;
        }
        ChartboostInterstitialHolder adHandle = new ChartboostInterstitialHolder(slotId);
        AdBase<ChartboostInterstitialHolder> ad = new StageHolderScreenAlt(adHandle);
        ad.setTag(slotId);
        ad.setStyle(Style.chartboost_full);
        onAdResult(ad);


        requested = true;
    }

    public void onAdDismissed(String loc) {

        // Starts another load so a fresh interstitial gets cached after this one is dismissed.
        load();
    }

    public void onAdClosed(String loc) {
        handleCancel();
    }

    public void onImpressionError(String s, CBError.CBImpressionError cbImpressionError) {
        logDebug(cbImpressionError.toString());
    }
}

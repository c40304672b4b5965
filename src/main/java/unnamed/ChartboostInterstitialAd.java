package unnamed;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Model.CBError;
import com.common.enum2.Style;

public class ChartboostInterstitialAd extends ChartboostAdBase {
    private boolean requested = false;


    @Override
    protected void onStart() {
        delegate.register(this);
        Chartboost.setDelegate(delegate);
        Chartboost.cacheInterstitial(location);
    }


    public void onShowFailed(String loc) {
        onAdFailed();

    }

    public void onAdCached(String loc) {
    }

    @Override
    public void onShown() {
        delegate.register(this);
    }

    public void onAdClicked(String loc) {
    }

    public void onLoadRequested(String loc) {
        if (requested) {
            return;
        }
        ChartboostInterstitialHolder adHandle = new ChartboostInterstitialHolder(location);
        AdBase<ChartboostInterstitialHolder> ad = new StageHolderScreenAlt(adHandle);
        ad.setTag(location);
        ad.setStyle(Style.chartboost_full);
        onAdResult(ad);


        requested = true;
    }

    public void onAdDismissed(String loc) {

        reload();
    }

    public void onAdClosed(String loc) {
        requestLoad();
    }

    public void onImpressionError(String s, CBError.CBImpressionError cbImpressionError) {
        logError(cbImpressionError.toString());
    }
}

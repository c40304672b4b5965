/*
 * Loads one Facebook banner, 50 dp high, for the slot and reports the outcome to the
 * AbstractAdSdkAdapter base. A load error becomes onLoadFailed with a code-and-message text. A
 * loaded view becomes a tagged, styled ViewAd passed to onAdResult. Clicks and impressions go to
 * handleClicked and handleShown.
 */
package unnamed;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.support.ads.AdTextLookup;

/** Facebook banner of the waterfall. */
public class FbBannerAdapter extends AbstractAdSdkAdapter {
    @Override
    String getSdkClassName() {
        return AdTextLookup.lookup("");
    }

    @Override
    protected void doInit() {
        // The AdView is built and loaded on the UI thread, because Android views must be created
        // there.
        runOnUiThread(() -> {
            AdView view = new AdView(getContext(), slotId, AdSize.BANNER_HEIGHT_50);
            view.loadAd(view.buildLoadAdConfig().withAdListener(new AdListener() {
                @Override
                public void onError(Ad a, AdError error) {
                    // A null error reports null; otherwise the error code and message are joined
                    // by the looked-up text.
                    onLoadFailed(error == null ? null : error.getErrorCode() + AdTextLookup.lookup("") + error.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad a) {
                    AdBase<View> banner = new ViewAd(view);
                    banner.setTag(slotId);
                    banner.setStyle(adStyle);
                    onAdResult(banner);
                }

                @Override
                public void onAdClicked(Ad a) {
                    handleClicked();
                }

                @Override
                public void onLoggingImpression(Ad a) {
                    handleShown();
                }
            }).build());
        });
    }
}

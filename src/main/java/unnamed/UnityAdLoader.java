/*
 * Unity branch of a video ad player. When showError fires for its own slot, it wraps itself in an
 * AdCallbackAdapter and reports the result through onAdResult; on an ads error it reports a load
 * failure. The requested flag lets only the first of these outcomes through. Showing is posted to
 * a background task.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.unity3d.ads.UnityAds;

/**
 * 广告播放器类-Unity广告分支
 */
public class UnityAdLoader extends UnityVideoAdapter {
    private boolean requested = false;

    @Override
    void showError(String placementId) {
        // Ignores callbacks for other placements and empty ids.
        if (TextUtils.isEmpty(placementId) || !placementId.equals(this.slotId)) {
            return;
        }

        if (requested) {
            return;
        }

        requested = true;
        AdCallbackAdapter holder = new AdCallbackAdapter(this);
        AdBase<AdCallbackAdapter> adBase = new ResourceHolder(holder);
        adBase.setTag(UnityAdLoader.this.slotId);
        adBase.setStyle(adStyle);
        onAdResult(adBase);
    }

    private void showAd(Activity activity) {
        getAdController().show(activity, AdAppContext.getNetworkType(), slotId);
    }

    @Override
    protected void onActivityReady(final Activity activity) {
        AdLoader.postToBackground(() -> showAd(activity));
    }

    @Override
    void onAdsError(UnityAds.UnityAdsError error, String placementId) {
        if (requested) {
            return;
        }

        requested = true;
        onLoadFailed(placementId);
    }

}

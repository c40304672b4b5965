/*
 * Wraps one Vungle MREC native ad for a placement and relays its playback callbacks to a
 * VungleAdLoader. Click, start, the single-argument end and errors are forwarded; the
 * three-argument end, leave-application and reward callbacks do nothing.
 */
package unnamed;

import com.vungle.warren.AdConfig;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

public class VungleAdHolder implements PlayAdCallback {
    private VungleNativeAd nativeAd;
    private VungleAdLoader listener;
    private String placementId;

    /**
     * The loader may be null, and every forwarding callback checks it.
     */
    public VungleAdHolder(VungleAdLoader adListener) {
        this.listener = adListener;
    }

    public VungleNativeAd getNativeAd() {
        // Created on the first call and then cached, so setPlacementId must come first; a later
        // placement change takes effect only after destroyAd.
        if (nativeAd == null) {
            AdConfig adConfig = new AdConfig();
            adConfig.setAdSize(AdConfig.AdSize.VUNGLE_MREC);
            nativeAd = Vungle.getNativeAd(placementId, adConfig, this);
        }
        return nativeAd;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void onAdClick(String placementReferenceId) {
        //广告被点击
        if (listener != null) {
            listener.handleClicked();
        }
    }

    @Override
    public void onAdEnd(String placementReferenceId) {
        if (listener != null) {
            listener.onAdEnded(placementReferenceId);
        }
    }

    @Override
    public void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {

    }

    @Override
    public void onAdLeftApplication(String placementReferenceId) {
    }

    @Override
    public void onAdRewarded(String placementReferenceId) {

    }

    @Override
    public void onAdStart(String placementReferenceId) {
        if (listener != null) {
            listener.onAdStart(placementReferenceId);
        }
    }

    @Override
    public void onError(String placementReferenceId, VungleException throwable) {
        //广告加载失败
        if (listener != null) {
            listener.handleError(placementReferenceId, throwable);
        }
    }

    public void destroyAd() {
        if (nativeAd != null) {
            nativeAd.finishDisplayingAd();
            // Clearing the field lets the next getNativeAd build a new ad.
            nativeAd = null;
        }
    }
}

/*
 * Wraps one Vungle banner placement and forwards its play callbacks to the BannerAd that loaded
 * it. The placement id and size must be set before getBanner. getBanner creates the banner view on
 * its first call and returns the same view afterwards. release destroys the view, so the next
 * getBanner builds a new one. Start, end, click and error reach the loader. Rewarded,
 * left-application and the three-argument end are ignored.
 */
package unnamed;

import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

/** A loaded Vungle banner: makes its view when shown and reports back to its loader. */
public class Releasable implements PlayAdCallback {
    private final BannerAd loader;
    private String placementId;
    private AdConfig.AdSize size;
    private VungleBanner banner;

    public Releasable(BannerAd loader) {
        this.loader = loader;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setSize(AdConfig.AdSize size) {
        this.size = size;
    }

    public VungleBanner getBanner() {
        if (banner == null) {
            // Passes this object as the play callback, so the onAd methods below fire for this
            // banner.
            banner = Banners.getBanner(placementId, size, this);
        }
        return banner;
    }

    public void release() {
        if (banner != null) {
            banner.destroyAd();
            banner = null;
        }
    }

    @Override
    public void onAdStart(String id) {
        loader.onBannerOpened(id);
    }

    @Override
    public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
    }

    @Override
    public void onAdEnd(String id) {
        loader.onBannerClosed(id);
    }

    @Override
    public void onAdClick(String id) {
        loader.onBannerClicked(id);
    }

    @Override
    public void onAdRewarded(String id) {
    }

    @Override
    public void onAdLeftApplication(String id) {
    }

    @Override
    public void onError(String id, VungleException exception) {
        loader.onBannerError(id, exception);
    }
}

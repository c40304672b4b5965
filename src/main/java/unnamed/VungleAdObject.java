/*
 * Plays a Vungle placement and acts as its own play callback, passing start, reward and close on
 * to the loader. setPlacementId must be called before play. A playback error reaches the loader as
 * a close, the same as the single-argument end callback. Clicks, the three-argument end callback
 * and leaving the app are ignored.
 */
package unnamed;

import com.vungle.warren.AdConfig;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

/** A loaded Vungle full-screen ad; play() shows it and reports back to its loader. */
public class VungleAdObject implements PlayAdCallback {
    private final VungleInterstitialLoader loader;
    private String placementId;

    public VungleAdObject(VungleInterstitialLoader loader) {
        this.loader = loader;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void play() {
        // Each play uses a new default AdConfig.
        Vungle.playAd(placementId, new AdConfig(), this);
    }

    @Override
    public void onAdStart(String id) {
        loader.onAdStart(id);
    }

    @Override
    public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
    }

    @Override
    public void onAdEnd(String id) {
        loader.onAdClosed(id);
    }

    @Override
    public void onAdClick(String id) {
    }

    @Override
    public void onAdRewarded(String id) {
        loader.onAdRewarded(id);
    }

    @Override
    public void onAdLeftApplication(String id) {
    }

    @Override
    public void onError(String id, VungleException exception) {
        loader.onAdClosed(id);
    }
}

/*
 * Base page for screens that host a native ad at an ad point. onShow builds a cache key from the
 * ad point and position, and asks the SDK host to add the native ad with a height ratio. It also
 * hides the banner. When an ad-size event arrives for that key, the page repositions the native ad
 * and tweens its placeholder view into place. onHide removes the ad and shows the banner again.
 */
package unnamed;

import com.ui.Widget;
import com.dravorio.night.master.AdPointId;
import com.dravorio.night.master.PlayerEventType;

public abstract class BaseAdPointPresenter extends BasePage {
    private final String logTag = BaseAdPointPresenter.class.getName();
    protected AdPointId adPointId;
    /**
     * A value of -1 means no native position, and then no ad is added or removed.
     */
    protected int positionId = -1;
    public String cacheKey = "";
    public String statsTag = "";

    protected Widget adView;
    private float targetY;
    private boolean tweenStarted = false;

    BaseAdPointPresenter() {}

    // Reports the ad position for the given height ratio and tweens the ad view to its target.
    private void startSlideIn(double adHeightRatio) {
        // With no live view there is nothing to tween, so the native ad is removed instead.
        if (adView == null || adView.disposed) {
            reportPositionId();
            return;
        }
        float scale = 0.5f;
        adView.setPivot(scale, scale, true);
        float adHeight = adView.getHeight() / stage.getHeight();

        double startPosY = (adHeight + adHeightRatio) * scale - adHeightRatio + 0.5;

        game.sdkHost.moveNativeAd(cacheKey, startPosY);

        com.ui.DebugLog.log(logTag, ResourceKeys.label("") + adHeight,
                ResourceKeys.label("") + adHeightRatio,
                ResourceKeys.label("") + startPosY);

        // Example: stage height 2000, view height 400 (adHeight 0.2) and ratio 0.5 give 2000 * 0.3
        // * 0.5 + 200 = 500.
        targetY = (float) (stage.getHeight() * (1.0 - (adHeight + adHeightRatio)) * scale + scale * adView.getHeight());
        tweenStarted = true;
        adView.addTween(com.beltatra.tween.Tweens.moveTo(0.5f, getWidth() * 0.5f, targetY));
    }

    /**
     * Despite its name, this asks the SDK host to remove the native ad for the current key.
     */
    private void reportPositionId() {
        if (adPointId != null && positionId != -1) {
            game.sdkHost.removeNativeAd(cacheKey, positionId);
        }
    }

    @Override
    protected void onResize() {
        super.onResize();
        // After the tween has started, a resize snaps the view to the new width and the stored
        // targetY instead of leaving it mid-layout.
        if (adView != null && tweenStarted) {
            adView.setWidth(getWidth());
            adView.setPosition(getWidth() * 0.5f, targetY);
        }
    }

    @Override
    protected void onShow() {
        listenAdSizeChanges();

        // adPointId must be set before the page is shown, or building the key fails.
        cacheKey = adPointId.toString() + positionId;

        com.ui.DebugLog.log(logTag, ResourceKeys.label("") + cacheKey,
                ResourceKeys.label("") + positionId,
                ResourceKeys.label("") + statsTag);

        if (positionId != -1) {
            game.reporter.reportSimple(statsTag);

            double adHeightRatio;
            // Example: a width of 1440 gives 0.75. For narrower stages, a height of 2400 gives
            // 0.8, and a height of 1280 gives 1.5, which is capped to 1.
            if (stage.getWidth() > 1080) {
                adHeightRatio = 1080f / stage.getWidth();
            } else {
                adHeightRatio = 1920f / stage.getHeight();
                if (adHeightRatio > 1) adHeightRatio = 1.;
            }

            game.sdkHost.addNativeAd(cacheKey, positionId, statsTag, adHeightRatio);
        }
        game.sdkHost.setBannerVisible(false);
    }



    @Override
    public void onHide() {
        super.onHide();
        reportPositionId();
        game.sdkHost.setBannerVisible(true);
    }

    protected void listenAdSizeChanges() {
        gameManager.addCallbackListener(this, PlayerEventType.OnAdSizeChanged, args -> {
            // Events need at least a String key and a Double ratio, and events for other keys are
            // ignored.
            if (args == null || args.length <= 1) return;
            String key = (String) args[0];
            if (cacheKey.equals(key)) {
                double adHeightRatio = (double) args[1];
                startSlideIn(adHeightRatio);
            }
        });
    }
}

/*
 * Coordinates one ad unit. The constructor builds a LoaderConfig from the unit info and registers
 * this instance in AdManagerRegistry under that config's key. Each AdEventListener event is logged
 * and then passed on to the callbacks object, the analytics task and the display helper.
 * showIfReady starts the unit only when the loader config is enabled, and destroy stops analytics,
 * clears the loaded ads and releases the callbacks. The analytics, events, display, logger and
 * loadedAds fields are not assigned in this class, so they must be set before any method that uses
 * them runs.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

public class BaseAd implements AdEventListener {
    private Map<String, Object> extras = new HashMap<>();
    /**
     * Starts empty and becomes a millisecond timestamp string each time setExtras is called, which
     * marks the latest batch of extras.
     */
    private String requestId = "";
    protected BaseTask analytics;
    protected LoaderConfig loaderConfig;
    protected AdCallbacks events;
    protected AdLifecycleHelper display;
    protected AdLogger logger;
    protected AdRequests loadedAds;

    /**
     * Registration happens inside this constructor, so the instance is in the registry before any
     * subclass constructor body runs.
     */
    public BaseAd(AdUnitInfo info) {
        loaderConfig = new LoaderConfig(info);
        AdManagerRegistry.getInstance().register(loaderConfig.key, this);

    }

    /**
     * Readiness comes from the display helper's timer, not from whether an ad has loaded.
     */
    public boolean isReady() {
        return display.isTimerFinished();
    }

    protected void destroy() {
        logEvent(com.support.adc.AdcTextLookup.lookup(""));
        analytics.stop();
        loadedAds.clear();
        events.release();
    }

    @Override
    public void onAdShown(AdInfo adInfo) {
        logEvent(com.support.adc.AdcTextLookup.lookup(""));
        events.onShown(adInfo);
        analytics.trackShown(adInfo);
        display.scheduleClose(adInfo);
    }

    protected void showIfReady() {
        loaderConfig.prepare();
        boolean canShow = true;
        // When the unit is disabled, the error is reported only if analytics is active, so a
        // disabled unit that was never started reports nothing.
        if (!loaderConfig.isEnabled()) {
            canShow = false;
            if (analytics.active) {
                AdLoadError err = AdLoadError.create(com.support.adc.AdcTextLookup.lookup(""));
                analytics.onError(err);
                events.onError(err);
            }
        }
        if (canShow) {
            logEvent(com.support.adc.AdcTextLookup.lookup(""));
            analytics.start();
            display.resume();
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public AdCallbacks getListener() {
        return events;
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        logEvent(com.support.adc.AdcTextLookup.lookup("") + adInfo.getPlacement());
        adInfo.markHandled();
        events.onClosed(adInfo);
    }

    public String getRequestId() {
        return requestId;
    }

    void notifyDisplay(AdInfo adInfo) {
        display.start(adInfo);
    }

    AdRequests getLoadedAds() {
        return loadedAds;
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
        // A null info is ignored rather than logged or forwarded.
        if (adInfo == null) {
            return;
        }
        logEvent(com.support.adc.AdcTextLookup.lookup("") + adInfo.getPlacement().toString());
        analytics.trackClick(adInfo);
        events.onClicked(adInfo);
        display.onStart(adInfo);
    }

    @Override
    public void onAdError(AdLoadError adError) {
        logEvent(com.support.adc.AdcTextLookup.lookup(""), adError);
        events.onError(adError);
        analytics.trackError(adError);
    }

    @Override
    public void onAdReady(AdInfo adInfo) {
        logEvent(com.support.adc.AdcTextLookup.lookup(""));
        events.onReady(adInfo);
        display.onEnd(adInfo);
        analytics.markReady(adInfo);
    }

    @Override
    public void onAdReadyWithInfo(AdInfo adInfo, RewardResult result) {
        logEvent(com.support.adc.AdcTextLookup.lookup(""));
        events.onReadyWithInfo(adInfo, result);
        analytics.trackReady(adInfo);
        // Only a non-null info is marked handled; a null still reaches the callbacks and analytics
        // above.
        if (null != adInfo) {
            adInfo.markHandled();
        }
    }

    /**
     * Keeps the caller's map reference itself, so later changes the caller makes to it are visible
     * through getExtras.
     */
    public void setExtras(@NonNull Map<String, Object> extras) {
        DebugLog.debug(com.support.adc.AdcTextLookup.lookup(""), com.support.adc.AdcTextLookup.lookup("") + extras);
        this.extras = extras;
        requestId = String.valueOf(System.currentTimeMillis());
    }

    public void logEvent(Object... args) {
        logger.log(args);
    }

    @Deprecated
    protected boolean isLoaded() {
        return analytics.isDone();
    }

    protected boolean canLoad(LoaderConfig config) {
        logEvent(com.support.adc.AdcTextLookup.lookup(""), com.support.adc.AdcTextLookup.lookup(""));
        final AdLoader loader = config.loader;
        boolean canLoad = false;
        // With no loader on the config the answer is false; otherwise the loader decides.
        if (null != loader) {
            canLoad = loader.canLoad();
            logEvent(com.support.adc.AdcTextLookup.lookup(""), com.support.adc.AdcTextLookup.lookup("") + canLoad);
        } else {
            logEvent(com.support.adc.AdcTextLookup.lookup(""), com.support.adc.AdcTextLookup.lookup(""));
        }
        return canLoad;
    }

    @Deprecated
    public void refresh() {
        // Only resets the loader config; no new load starts here.
        loaderConfig.reset();
    }

    public void onInit() {

    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}

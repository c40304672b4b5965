/*
 * Drives one ad position. The constructor wires the lifecycle helper, event fan-out, queue of
 * loaded ads and logger, and picks one presentation delegate from the unit's flags. load and
 * loadWithParams store extras and go through the delegate. showAd takes a queued ad first, then a
 * cached one, and otherwise defers to showIfReady. reload tears the placement down and rebuilds it
 * on the task runner, then shows an ad if canLoad allows. Most getters read the loader config held
 * by BaseAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.Map;

public class AdPlacement<T extends AdDelegate> extends BaseAd implements AdEventListener {

    AdPlacement(AdUnitInfo config) {
        super(config);
        display = new AdLifecycleHelper(this);
        events = new AdCallbacks(this);
        loadedAds = new AdRequests(this);
        logger = new AdLogger(loaderConfig);
        // Flags are checked in the order overlay, embedded, inline, so a unit with several set
        // gets the first match. A unit with none set gets the default AdDelegate.
        this.analytics = config.overlay
                ? new OverlayDelegate(this)
                : config.embedded
                ? new EmbeddedDelegate(this)
                : config.inline
                ? new InlineDelegate(this)
                : new AdDelegate(this);
    }

    /**
     * When force is true, the delegate is re-bound to this manager before loading. load always
     * forces, while loadWithParams has already bound it and passes false.
     */
    private boolean loadIfReady(boolean force) {
        if (force) {
            this.analytics.bind(this);
        }

        return  this.analytics.load();
    }

    public boolean load(Map<String, Object> extras) {
        this.setExtras(extras);

        return this.loadIfReady(true);
    }

    public boolean isAvailable() {
        return this.loaderConfig.available();
    }

    public boolean isEnabled() {
        return this.loaderConfig.enabled();
    }

    public boolean isPrepared() {
        return this.loaderConfig.prepared();
    }

    public LoaderConfig getConfig() {
        return this.loaderConfig;
    }

    public int getRetryCount() {
        return this.loaderConfig.limits.retryCount;
    }

    public int getRetryLimit() {
        return this.loaderConfig.retryLimit;
    }

    public void reload() {
        // If a delegate is attached and showing, the current show is reported as an error, paused,
        // and its container detached (null, tag 0) before the rebuild.
        if (this.analytics.attached && this.display.isShowing()) {
            this.analytics.reportError(AdError.of(com.support.adc.AdcTextLookup.lookup("")));
            this.display.pause();
            this.attachContainer(null, 0);
        }

        this.isLoaded();
        // Posted, so it runs after reload returns. It calls destroy, refresh and onInit in that
        // order, and only then asks canLoad whether to show.
        TaskRunner.post(() -> {
            destroy();
            refresh();
            onInit();

            if(canLoad(loaderConfig))
            {
                showAd();
            }
        });
    }

    public void setDelegateExtras(@Nullable Map<String, Object> extras) {
        this.analytics.params.putExtras(extras);
    }

    public void setRequestParams(@Nullable Map<String, Object> requestParams) {
        this.analytics.params.putRequestParams(requestParams);
    }

    public int getTimeout() {
        return this.loaderConfig.limits.timeout;
    }

    public boolean hasAd() {
        return this.loadedAds.hasPending();
    }

    public AdPlacement attachActivity(Activity activity) {
        this.loaderConfig.setActivity(activity);
        return this;
    }

    public AdPlacement attachContext(Context context) {
        this.loaderConfig.setContext(context);
        return this;
    }

    public AdPlacement attachContainer(ViewGroup viewGroup, int tag) {
        this.analytics.setContainer(viewGroup, tag);
        return this;
    }

    /**
     * Listeners accumulate until preload or release clears them.
     */
    public AdPlacement setListener(AdEventListener listener) {
        this.events.addListener(listener);
        return this;
    }

    /**
     * Only clears the listeners of the previous request, so a listener must be added after this
     * call to hear the new one.
     */
    public AdPlacement preload() {
        this.events.requestPreload();
        return this;
    }

    public AdPlacement showAd() {
        // Queued loaded ads take priority over the cached path. Each show removes one ad from the
        // queue.
        AdWrapper wrapper = this.loadedAds.poll();
        if(wrapper != null) {
            this.analytics.show(wrapper);
            this.events.onShown(wrapper);
            this.logEvent(new Object[]{com.support.adc.AdcTextLookup.lookup("")});
        }
        else if(this.isReady()) {
            this.display.start();
            this.analytics.showCached();
            this.logEvent(new Object[]{com.support.adc.AdcTextLookup.lookup("")});
        }
        else {
            // With no queued ad and nothing ready, showIfReady handles the request.
            this.showIfReady();
        }

        return this;
    }

    public AdPlacement loadWithParams(Map<String, Object> extras) {
        this.setExtras(extras);
        this.analytics.bind(this);
        this.analytics.setActive(true);

        // With an ad queued, only a non-forced load runs; with none queued, showAd is tried
        // instead.
        if(this.hasAd()) {
            this.loadIfReady(false);
        }
        else {
            this.showAd();
        }
        return this;
    }

    /**
     * Logs the close and pauses display, then reports AdError.CLOSED (code 6) through this
     * manager's onAdError.
     */
    protected void onDismiss() {
        this.logEvent(new Object[]{com.support.adc.AdcTextLookup.lookup("")});
        this.display.pause();
        this.onAdError(AdError.CLOSED);
    }
}

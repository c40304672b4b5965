/*
 * Drives one placement's ad from loading to display. start fetches the waterfall config, builds an
 * AdProviderList and tries adapters one at a time through next, acting as each adapter's listener
 * and callback. onLoadResult moves on after an empty result; otherwise it queues and posts showAd
 * when the task is active, or keeps the ad in cached and tells the manager it is ready. Adapter
 * events go on to the AdPlacement manager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.support.ads.AdTextLookup;

import java.util.HashMap;
import java.util.Map;

/**
 * Presentation delegate of a placement manager, and its bridge to the waterfall: it fetches the position's
 * waterfall config, walks its adapters until one loads, keeps or shows the loaded ad, and hands the adapter's
 * events on to the manager.
 */
public class BaseTask implements LoaderListener, LoaderCallback {
    protected AdPlacement manager;
    public boolean attached;
    /**
     * When true, a loaded ad is shown at once instead of kept; present clears it again.
     */
    public boolean active;
    public final Params params = new Params();
    protected ViewGroup container;
    protected int layoutId;
    private AdProviderList waterfall;
    /**
     * loading and cached are read and written under this object's lock. loading is true from start
     * until an adapter delivers an ad, the waterfall runs out, or stop is called.
     */
    private boolean loading;
    private AdInfo cached;
    private AdInfo current;

    public static class Params {
        public final Map<String, Object> extras = new HashMap<>();
        public final Map<String, Object> requestParams = new HashMap<>();

        public void putExtras(Map<String, Object> map) {
            if (map != null) extras.putAll(map);
        }

        public void putRequestParams(Map<String, Object> map) {
            if (map != null) requestParams.putAll(map);
        }
    }

    public BaseTask(AdPlacement manager) {
        this.manager = manager;
    }

    public void bind(AdPlacement manager) {
        this.manager = manager;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setContainer(ViewGroup container, int layoutId) {
        this.container = container;
        this.layoutId = layoutId;
        this.attached = container != null;
    }

    /** Has an ad ready (or starts loading one); does not show it. */
    public boolean load() {
        // An ad the manager already holds also counts, so no load starts. false means a waterfall
        // load was started, or that one was already running.
        if (cached != null || manager.hasAd()) {
            return true;
        }
        start();
        return false;
    }

    public synchronized boolean isDone() {
        return cached != null;
    }

    /** Starts a waterfall load unless one runs or an ad is kept. */
    public void start() {
        // The check and the setting of loading happen under one lock, so two callers cannot both
        // start a waterfall; the config fetch itself runs outside the lock.
        synchronized (this) {
            if (loading || cached != null) {
                return;
            }
            loading = true;
        }
        LoaderConfig config = manager.getConfig();
        Context context = config.getContext();
        Activity activity = config.getActivity();
        AdRequestBuilder request = new AdRequestBuilder(new AdConfigSource(context))
                .setActivity(activity)
                .setPlacementId(config.key)
                .setRetryCount(config.info.positionId);
        new AdConfigLoader().setListener(new AdListener() {
            @Override
            public void onLoaded(AdBatch result) {
                AdProviderList list = new AdProviderList(request);
                list.setSource(result);
                waterfall = list;
                next();
            }

            @Override
            public void onFailed(AdLoadError error) {
                finish(error);
            }
        }).load(request);
    }

    /**
     * The next adapter is asked for only after the previous one reported an empty result, so
     * adapters never load in parallel. When none is left, the load ends with an error through
     * finish.
     */
    private void next() {
        AdLoader adapter = waterfall.nextAdapter();
        if (adapter == null) {
            finish(AdLoadError.create(AdTextLookup.lookup("")));
            return;
        }
        manager.getConfig().loader = adapter;
        adapter.setAdListener(this).setCallback(this);
        adapter.load();
    }

    private void finish(AdLoadError error) {
        synchronized (this) {
            // Clearing loading before reporting means a start called from onAdError is not
            // ignored.
            loading = false;
        }
        manager.onAdError(error);
    }

    public void stop() {
        synchronized (this) {
            loading = false;
            cached = null;
        }
        // With waterfall cleared, a later empty result from an adapter stops there, since
        // onLoadResult calls next only while waterfall is set.
        waterfall = null;
    }

    public void showCached() {
        AdInfo info;
        // The kept ad is taken and cleared under the lock, so it is presented at most once; with
        // none kept, a new load starts instead.
        synchronized (this) {
            info = cached;
            cached = null;
        }
        if (info == null) {
            start();
        } else {
            present(info);
        }
    }

    public void show(AdWrapper wrapper) {
        present(wrapper.info);
    }

    /** Puts the ad on screen: into the attached container when it has a renderer, else full screen. */
    protected void present(AdInfo info) {
        current = info;
        // Cleared so that the next loaded ad is kept rather than shown at once, until
        // setActive(true) is called again.
        active = false;
        manager.getConfig().adConfig.closeOnEnd = false;
        manager.notifyDisplay(info);
        AdBase ad = info.getAd();
        ViewGroup target = getContainer();
        if (target != null && ad.loader != null) {
            ad.showIn(target, layoutId);
        } else {
            ad.show();
        }
    }

    protected ViewGroup getContainer() {
        return container;
    }

    public void reportError(AdError error) {
        manager.logEvent(error);
        // Destroys the ad currently on screen, if any, and forgets it, so a second report does not
        // destroy it again.
        if (current != null && current.getAd() != null) {
            current.getAd().destroy2();
        }
        current = null;
    }

    public void onError(AdLoadError error) {
        manager.logEvent(error);
    }

    public void trackShown(AdInfo info) {
        if (info != null) info.markShown();
    }

    public void trackClick(AdInfo info) {
        manager.logEvent(info);
    }

    public void trackReady(AdInfo info) {
        manager.logEvent(info);
    }

    public void markReady(AdInfo info) {
        manager.logEvent(info);
    }

    public void trackError(AdLoadError error) {
        manager.logEvent(error);
    }

    public void onTick() {
    }

    @Override
    public void onLoadResult(AdInfo holder) {
        // A null holder, or one without an ad, counts as that adapter failing, and loading stays
        // true while the next adapter is tried. Without a waterfall, after stop, the result is
        // dropped.
        if (holder == null || holder.getAd() == null) {
            if (waterfall != null) next();
            return;
        }
        synchronized (this) {
            loading = false;
        }
        if (active) {
            manager.getLoadedAds().add(new AdWrapper(holder));
            TaskRunner.post(manager::showAd);
        } else {
            synchronized (this) {
                cached = holder;
            }
            manager.onAdReady(holder);
        }
    }

    @Override
    public void onAdClicked(AdInfo holder) {
        manager.onAdClicked(holder);
    }

    @Override
    public void onAdReward(AdInfo holder, RewardResult result) {
        manager.onAdReadyWithInfo(holder, result);
    }

    @Override
    public void onAdClosed(AdInfo holder) {
        manager.onAdClosed(holder);
        manager.display.pause();
    }

    @Override
    public void onAdShown(AdInfo holder) {
        manager.onAdShown(holder);
    }

    @Override
    public void onLoaderFinished(AdLoader loader) {
        manager.logEvent(loader.getAdStyle());
    }
}

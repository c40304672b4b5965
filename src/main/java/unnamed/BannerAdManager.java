/*
 * Lazily created singleton that looks up an AdPlacement by id in AdManagerRegistry and wires it to
 * an activity, an optional container and an analytics callback before loading or showing it. The
 * entry points differ only in which attachments they make and whether they load, preload or show.
 * The callback is turned into load parameters by AnalyticsEventReporter.toParams.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.rallevik.cash.R;

public class BannerAdManager {
    private static volatile BannerAdManager instance;

    private BannerAdManager() {
    }

    /**
     * Uses double-checked locking; the volatile field makes the fully constructed instance visible
     * to other threads.
     */
    public static BannerAdManager getInstance() {
        if (instance == null) {
            synchronized (BannerAdManager.class) {
                if (instance == null) {
                    instance = new BannerAdManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {

    }

    public void showBanner(int placementId, Activity activity, ViewGroup container, AnalyticsEvent callback) {
        // Uses the big banner layout as the default layout for showBannerWithLayout.
        showBannerWithLayout(placementId, activity, container, R.layout.ad_big_banner_layout, callback);
    }

    public void showBannerWithLayout(int placementId, Activity activity, ViewGroup container, int layoutId, AnalyticsEvent callback) {
        // A null container makes the call do nothing; the given activity serves as both the
        // context and the activity.
        if (container != null) {
            AdManagerRegistry registry = AdManagerRegistry.getInstance();
            AdPlacement ad = registry.get(placementId);
            ad.attachContext(activity);
            ad.attachActivity(activity);
            ad.attachContainer(container, layoutId);
            ad.loadWithParams(AnalyticsEventReporter.toParams(callback));
        }
    }

    public void reload(int placementId) {
        try {
            AdManagerRegistry registry = AdManagerRegistry.getInstance();
            AdPlacement ad = registry.get(placementId);
            ad.reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInterstitial(int placementId, Activity activity) {
        // Does nothing for a missing or finishing activity.
        if (activity != null && !activity.isFinishing()) {
            AdManagerRegistry registry = AdManagerRegistry.getInstance();
            AdPlacement ad = registry.get(placementId);
            // Sets the flag on the placement's shared config, so later onEnd calls in
            // AdLifecycleHelper also call showAd for this placement.
            ad.getConfig().adConfig.closeOnEnd = true;
            ad.attachActivity(activity);
            ad.showAd();
        }
    }

    public void showWithListener(int placementId, Activity activity, LifecycleListener listener, AnalyticsEvent callback) {
        if (activity != null && !activity.isFinishing()) {
            AdManagerRegistry registry = AdManagerRegistry.getInstance();
            AdPlacement ad = registry.get(placementId);
            ad.preload();
            ad.setListener(listener);
            ad.attachActivity(activity);
            ad.loadWithParams(AnalyticsEventReporter.toParams(callback));
        }
    }

    /**
     * Returns whatever load reports; unlike the other entry points, it does not check whether the
     * activity is null or finishing.
     */
    public boolean showIfReady(int placementId, Activity activity, AnalyticsEvent callback) {
        AdManagerRegistry registry = AdManagerRegistry.getInstance();
        AdPlacement ad = registry.get(placementId);
        ad.attachContext(activity);
        ad.attachActivity(activity);
        return ad.load(AnalyticsEventReporter.toParams(callback));
    }
}

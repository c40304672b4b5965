/*
 * Connects one UnityVideoAdapter to Unity Ads. show points the shared static listener at this
 * bridge's adapter, initialises the SDK on first use and requests the placement. The listener is
 * static and is given to initialize only once, so later Unity callbacks go to whichever adapter
 * called show last. Each callback is forwarded to that adapter, and it is dropped while none is
 * set.
 */
package unnamed;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

/** Starts Unity Ads and loads a placement; one static listener hands Unity's events to the adapter in use. */
public class UnityAdsBridge {
    public static final Listener listener = new Listener();
    private final UnityVideoAdapter adapter;

    public UnityAdsBridge(UnityVideoAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean isReady(String placementId) {
        return UnityAds.isReady(placementId);
    }

    /** Initialises Unity Ads once (game id from the config) and loads the placement. */
    public void show(Activity activity, int networkType, String placementId) {
        // Set before initialize and load so that callbacks raised by either already reach this
        // adapter.
        listener.setAdapter(adapter);
        if (!UnityAds.isInitialized()) {
            // The final false is the SDK's test-mode flag.
            UnityAds.initialize(activity, AdAppContext.getAppId(), listener, false);
        }
        UnityAds.load(placementId);
    }

    public static class Listener implements IUnityAdsExtendedListener {
        /**
         * volatile because the field may be written and read on different threads. Each callback
         * copies it into a local once, so the null check and the call use the same adapter.
         */
        private volatile UnityVideoAdapter adapter;

        public void setAdapter(UnityVideoAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onUnityAdsReady(String placementId) {
            UnityVideoAdapter a = adapter;
            if (a != null) a.onAdError(placementId);
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            UnityVideoAdapter a = adapter;
            if (a != null) a.startAdLoad(placementId);
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            UnityVideoAdapter a = adapter;
            if (a != null) a.onAdFinish(placementId, result);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            UnityVideoAdapter a = adapter;
            if (a != null) a.onLoadError(error, message);
        }

        @Override
        public void onUnityAdsClick(String placementId) {
            UnityVideoAdapter a = adapter;
            if (a != null) a.onAdStarted(placementId);
        }

        @Override
        public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
            UnityVideoAdapter a = adapter;
            if (a != null) a.onPlacementStateChanged(placementId, oldState, newState);
        }
    }
}

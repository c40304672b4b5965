// Stand-in for Unity Ads 3.x SDK's com.unity3d.ads.UnityAds. Nothing goes to a server: initialize records the game,
// a placement is filled on the main thread unless a test sets failLoads (then its state goes to NO_FILL), and show
// plays a ready placement through the listeners (start, finish COMPLETED).
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UnityAds {
    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, VIDEO_PLAYER_ERROR, INIT_SANITY_CHECK_FAIL,
        AD_BLOCKER_DETECTED, FILE_IO_ERROR, DEVICE_ID_ERROR, SHOW_ERROR, INTERNAL_ERROR
    }

    public enum PlacementState {READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL}

    public enum FinishState {ERROR, SKIPPED, COMPLETED}

    /** Test hook: while true every placement load ends in NO_FILL. */
    public static volatile boolean failLoads;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static final Map<String, PlacementState> states = new LinkedHashMap<>();
    private static String gameId;
    private static boolean testMode;

    /**
     * Always true here, unlike Unity Ads, which returns false on Android versions it does not
     * support.
     */
    public static boolean isSupported() {
        return true;
    }

    public static void initialize(Activity activity, String id, IUnityAdsListener listener, boolean test) {
        synchronized (UnityAds.class) {
            gameId = id;
            testMode = test;
        }
        addListener(listener);
    }

    public static void initialize(Activity activity, String id, boolean test) {
        initialize(activity, id, null, test);
    }

    public static synchronized boolean isInitialized() {
        return gameId != null;
    }

    public static synchronized void addListener(IUnityAdsListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public static synchronized void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    private static synchronized List<IUnityAdsListener> listeners() {
        return new ArrayList<>(listeners);
    }

    public static synchronized PlacementState getPlacementState(String placementId) {
        PlacementState s = states.get(placementId);
        return s == null ? PlacementState.NOT_AVAILABLE : s;
    }

    public static boolean isReady(String placementId) {
        return getPlacementState(placementId) == PlacementState.READY;
    }

    private static void setState(String placementId, PlacementState state) {
        PlacementState old;
        synchronized (UnityAds.class) {
            old = getPlacementState(placementId);
            states.put(placementId, state);
        }
        if (old == state) return;
        for (IUnityAdsListener l : listeners()) {
            if (l instanceof IUnityAdsExtendedListener) {
                ((IUnityAdsExtendedListener) l).onUnityAdsPlacementStateChanged(placementId, old, state);
            }
        }
    }

    public static void load(String placementId) {
        MAIN.post(() -> {
            if (!isInitialized()) {
                for (IUnityAdsListener l : listeners()) l.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, placementId);
                return;
            }
            setState(placementId, PlacementState.WAITING);
            if (failLoads) {
                setState(placementId, PlacementState.NO_FILL);
                return;
            }
            setState(placementId, PlacementState.READY);
            for (IUnityAdsListener l : listeners()) l.onUnityAdsReady(placementId);
        });
    }

    // Without a placement the first ready one plays.
    public static void show(Activity activity) {
        // Unity Ads shows the game's default placement here, not the first ready one that this
        // stub picks.
        String ready = null;
        synchronized (UnityAds.class) {
            for (Map.Entry<String, PlacementState> e : states.entrySet()) {
                if (e.getValue() == PlacementState.READY) {
                    ready = e.getKey();
                    break;
                }
            }
        }
        show(activity, ready);
    }

    /**
     * No full-screen activity opens and the ad finishes at once as COMPLETED, whereas Unity Ads
     * plays it in its own activity and can report SKIPPED or ERROR when viewing ends.
     */
    public static void show(Activity activity, String placementId) {
        MAIN.post(() -> {
            if (placementId == null || !isReady(placementId)) {
                for (IUnityAdsListener l : listeners()) l.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
                return;
            }
            setState(placementId, PlacementState.WAITING);
            for (IUnityAdsListener l : listeners()) l.onUnityAdsStart(placementId);
            for (IUnityAdsListener l : listeners()) l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }
}

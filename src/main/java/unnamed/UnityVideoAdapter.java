/*
 * Adapts Unity Ads video to the AdLoader lifecycle. doInit obtains an Activity, either from
 * getActivity or by asking MaActivity, and hands it to the subclass through onActivityReady.
 * showAd picks an Activity, checks readiness through the lazily created UnityAdsBridge, and calls
 * UnityAds.show with or without the slot id. A static flag shared by all instances, set in
 * startAdLoad and cleared in resetAdState, makes doInit fail immediately while it is set.
 */
package unnamed;

import android.app.Activity;

import com.support.ads.AdTextLookup;
import com.unity3d.ads.UnityAds;
import com.widget.activity.MaActivity;

public abstract class UnityVideoAdapter extends AdLoader {
    protected Activity currentActivity;
    private static boolean adLoading = false;
    UnityAdsBridge adController;

    protected abstract void onActivityReady(Activity activity);

    abstract void onAdsError(UnityAds.UnityAdsError error, String message);

    abstract void showError(String msg);

    @Override
    protected void doInit() {
        if (adLoading) {
            onLoadFailed(AdTextLookup.getText(""));
            return;
        }
        MaActivity.ActivityCallback callback = new MaActivity.ActivityCallback() {
            @Override
            public void onActivity(Activity activity) {
                currentActivity = activity;
                onActivityReady(activity);
            }
            @Override
            public void onFailed() {
                String msg = AdTextLookup.getText("");
                onLoadFailed(msg);
            }
        };
        // An Activity that is already available is used at once. Otherwise MaActivity is asked for
        // one, and the callback either runs onActivityReady or reports a load failure.
        Activity activity = getActivity();
        if (activity != null) {
            callback.onActivity(activity);
        } else {
            MaActivity.requestActivity(AdAppContext.getContext(), callback);
        }
    }

    /**
     * Created on the first call and reused afterwards; canShowAd returns false until this has run.
     */
    UnityAdsBridge getAdController() {
        if (adController == null) {
            adController = new UnityAdsBridge(this);
        }
        return adController;
    }

    public boolean showAd() {
        // Falls back from the stored Activity to getActivity and then to MaActivity's top
        // Activity; if none exists it logs and returns false.
        Activity act = currentActivity;
        if (act == null) {
            act = getActivity();
        }
        if (act == null) {
            act = MaActivity.getTopActivity();
        }
        if (act == null) {
            LogUtils.logInfo(AdTextLookup.getText(""), AdTextLookup.getText(""));
            return false;
        }
        if (!canShowAd()) return false;

        try {
            // A valid slot shows that placement, otherwise the default placement is shown. Any
            // exception from show is printed and turned into false.
            if (isValidSlot()) {
                UnityAds.show(act, slotId);
            } else {
                UnityAds.show(act);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void onPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
    }

    public void onAdStarted(String placementId) {
        handleClicked();
    }

    public void onAdFinish(String placementId, UnityAds.FinishState finishState) {
        RewardResult error = new RewardResult();
        // Any finish state other than COMPLETED reaches handleReward marked failed. The reward is
        // reported first, then cancel, and then the state is reset.
        if (UnityAds.FinishState.COMPLETED != finishState) {
            error.markFailed();
        }
        handleReward(error);
        handleCancel();
        resetAdState();
    }

    public void startAdLoad(String placementId) {
        adLoading = true;
        handleShown();
    }

    public void onAdError(String msg) {
        showError(msg);
    }

    public boolean canShowAd() {
        if (adController != null) {
            return adController.isReady(slotId);
        }
        return false;
    }

    public void resetAdState() {
        // Detaches this adapter from the shared bridge listener and clears the loading flag, so
        // the next doInit can proceed.
        UnityAdsBridge.listener.setAdapter(null);
        adLoading = false;
    }

    @Override
    protected void doLoad() {
    }

    @Override
    protected boolean isNetworkReady() {
        try {
            Class.forName(AdTextLookup.getText(""));
            if (!UnityAds.isSupported()) {
                logDebug(AdTextLookup.getText(""));
                return false;
            }
        } catch (Throwable e) {
            logDebug(AdTextLookup.getText("") + e.getMessage());
            return false;
        }
        return true;
    }

    public void onLoadError(UnityAds.UnityAdsError unityAdsError, String placementId) {
        onAdsError(unityAdsError, placementId);
        // A load error resets state only while the flag is set, and then reports a show failure
        // for the placement if a request is pending.
        if (adLoading) {
            resetAdState();
            if (requestHolder != null) {
                handleShowFailed(placementId);
            }
        }
    }

    @Override
    public void attachListener() {
        // Routes the static bridge listener's callbacks to this adapter, replacing whichever
        // adapter was set before.
        UnityAdsBridge.listener.setAdapter(this);
    }
}

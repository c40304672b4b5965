/*
 * Loads an ironSource demand-only rewarded video for slotId and reports each stage back through
 * the inherited ad handlers. On the first load it gets an Activity from MaActivity to initialize
 * the SDK, sets sdkInitialized, then requests the video. Later loads skip straight to the request.
 * A single static RewardedListener serves every instance. setOwner points it at one instance, and
 * each callback acts only when its instance id matches that owner's slotId; other events are only
 * logged. Load success wraps the ad in a ScreenController passed to onAdResult, while every
 * failure path ends in onLoadFailed.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.support.ads.AdTextLookup;
import com.widget.activity.MaActivity;

public class RewardedAdActivity extends IronSourceInitBase {
    /**
     * Static, so the most recent setOwner call decides which instance receives SDK callbacks.
     */
    private static RewardedListener listener = new RewardedListener();

    @Override
    protected void runSafely(Runnable callback) {
        // Without a base URL the callback never runs and the load fails at once.
        if (TextUtils.isEmpty(AdAppContext.getBaseUrl())) {
            reportError(AdTextLookup.get(""));
            return;
        }

        callback.run();
    }

    @Override
    protected void doInit() {
        // Once the SDK is initialized, no Activity is needed and the request goes out directly.
        if (sdkInitialized) {
            loadRewardedVideo();
            return;
        }

        // SDK initialization needs an Activity, so loading waits for one; if none can be obtained,
        // onFailed reports a load failure.
        MaActivity.requestActivity(getActivity(), new MaActivity.ActivityCallback() {
            @Override
            public void onActivity(Activity activity) {
                try {
                    // Checked again so initIronSource runs only once even if several requests were
                    // waiting for an activity.
                    if (!sdkInitialized) {
                        initIronSource(activity);
                        // Set only after initIronSource returns, so if it throws, the flag stays
                        // false and a later doInit tries again.
                        sdkInitialized = true;
                        logDebug(AdTextLookup.get(""));
                    }

                    loadRewardedVideo();
                } catch (Exception e) {
                    // An exception from either initialization or the load request becomes a load
                    // failure carrying the exception message.
                    reportError(AdTextLookup.get("") + e.getMessage());
                }
            }

            @Override
            public void onFailed() {
                reportError(AdTextLookup.get(""));
            }
        });
    }

    private void loadRewardedVideo() {
        logDebug(AdTextLookup.get(""));
        // The owner is set before the listener is registered and the load starts, so the load
        // result reaches this instance.
        listener.setOwner(this);
        IronSource.setISDemandOnlyRewardedVideoListener(listener);
        IronSource.shouldTrackNetworkState(getActivity(), true);
        IronSource.loadISDemandOnlyRewardedVideo(slotId);
    }

    @Override
    public void attachListener() {
        if (listener == null)
            return;

        listener.setOwner(this);
    }

    /**
     * Clears the shared owner, so later callbacks for any slot are ignored until another instance
     * attaches.
     */
    public void detachListener() {
        if (listener == null)
            return;

        listener.setOwner(null);
    }

    /**
     * Empty; the load request is issued from doInit through loadRewardedVideo.
     */
    @Override
    protected void doLoad() {
    }

    private static class RewardedListener implements ISDemandOnlyRewardedVideoListener {
        RewardedAdActivity owner;

        public RewardedListener() {
        }

        public void setOwner(RewardedAdActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            LogUtils.logInfo(AdTextLookup.get(""), AdTextLookup.get("") + instanceId);
            // Events whose instance id differs from the owner's slotId, or that arrive with no
            // owner, are logged and dropped.
            if (owner != null && TextUtils.equals(instanceId, owner.slotId)) {
                try {
                    owner.handleClicked();
                } catch (Exception e) {
                    LogUtils.logInfo(AdTextLookup.get(""), AdTextLookup.get("") + e.getMessage());
                }
            }
        }

        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            LogUtils.logInfo(AdTextLookup.get(""), AdTextLookup.get("") + instanceId);
            if (owner != null && TextUtils.equals(instanceId, owner.slotId)) {
                owner.onAdReady();
            }
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
            if (owner != null && TextUtils.equals(instanceId, owner.slotId)) {
                // The IronSourceError details are not passed on.
                owner.reportError(AdTextLookup.get(""));
            }
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            LogUtils.logInfo(AdTextLookup.get(""), AdTextLookup.get("") + instanceId);
            if (owner != null && TextUtils.equals(instanceId, owner.slotId)) {
                try {
                    owner.handleShown();
                } catch (Exception e) {
                    LogUtils.logInfo(AdTextLookup.get(""), AdTextLookup.get("") + e.getMessage());
                }
            }
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            LogUtils.logInfo(AdTextLookup.get(""), AdTextLookup.get("") + instanceId);
            if (owner != null && TextUtils.equals(instanceId, owner.slotId)) {
                try {
                    owner.handleCancel();
                    // After a close, the shared listener stops delivering to this instance.
                    owner.detachListener();
                } catch (Exception e) {
                    LogUtils.logInfo(AdTextLookup.get(""), AdTextLookup.get("") + e.getMessage());
                }
            }
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
            LogUtils.logInfo(AdTextLookup.get(""), AdTextLookup.get("") + instanceId + " " +
                    ironSourceError.toString());
            if (owner != null && TextUtils.equals(instanceId, owner.slotId)) {
                // Reports the show failure first, then goes through the close path so handleCancel
                // runs as on a normal close.
                owner.handleShowFailed(ironSourceError.getErrorMessage());
                try {
                    onRewardedVideoAdClosed(instanceId);
                    owner.detachListener();
                } catch (Exception e) {
                    LogUtils.logInfo(AdTextLookup.get(""), AdTextLookup.get("") + e.getMessage());
                }
            }
        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            LogUtils.logInfo(AdTextLookup.get(""), AdTextLookup.get("") + instanceId);
            if (owner != null && TextUtils.equals(instanceId, owner.slotId)) {
                try {
                    // The reward carries no message.
                    RewardResult rewardItem = new RewardResult();
                    rewardItem.setMessage(null);
                    owner.handleReward(rewardItem);
                } catch (Exception e) {
                    LogUtils.logInfo(AdTextLookup.get(""), AdTextLookup.get("") + e.getMessage());
                }
            }
        }
    }

    private void onAdReady() {
        // Wraps this instance and slot in an IronSourceRewardedAd, then in a ScreenController
        // tagged with the slot and style.
        IronSourceRewardedAd request = new IronSourceRewardedAd(this, slotId);
        AdBase<IronSourceRewardedAd> adObject = new ScreenController(request);
        adObject.setTag(slotId);
        adObject.setStyle(adStyle);
        onAdResult(adObject);
    }

    private void reportError(String errorMessage) {
        onLoadFailed(errorMessage);
    }
}

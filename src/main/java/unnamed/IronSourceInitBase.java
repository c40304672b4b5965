/*
 * Base for ad loaders that use the IronSource SDK in demand-only mode for the interstitial and
 * rewarded-video units. It rejects short slot ids for IronSource styles and probes that a named
 * class can be loaded. It also registers one shared lifecycle callback object that forwards pause
 * and resume of the app's activities to IronSource, skipping the SDK's own activities.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.sdk.controller.ControllerActivity;
import com.ironsource.sdk.controller.InterstitialActivity;
import com.ironsource.sdk.controller.OpenUrlActivity;
import com.support.ads.AdTextLookup;

public abstract class IronSourceInitBase extends AdLoader {
    /**
     * Static, so the value is shared by every subclass instance.
     */
    protected static boolean sdkInitialized;

    /**
     * A single static instance, so every initIronSource call registers this same object.
     */
    private static final LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks();

    // IronSource's own activities manage their pause/resume themselves
    private static boolean isSdkActivity(Activity activity) {
        // True only for the three IronSource controller activities; the catch also yields false.
        boolean flag = false;
        try {
            if (activity instanceof ControllerActivity || activity instanceof OpenUrlActivity || activity instanceof InterstitialActivity) {
                flag = true;
                return flag;
            }
            return flag;
        } catch (Exception e) {
            return flag;
        }
    }

    @Override
    protected boolean checkSlotId() {
        DebugLog.warn(AdTextLookup.lookup(""), AdTextLookup.lookup(""));
        try {
            // Empty slot ids, or ids of at most 3 characters, fail only for the IronSource full
            // and rewarded-video styles. For example, "abc" fails with the rewarded style, while
            // other styles pass. Any exception reports false.
            if (TextUtils.isEmpty(this.slotId) || this.slotId.length() <= 3) {
                if (this.adStyle.isIronsourceFull() || this.adStyle.isIronsourceRewardVideo()) {
                    DebugLog.error(AdTextLookup.lookup(""), AdTextLookup.lookup(""));
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    protected void initIronSource(Activity activity) {
        // Initializes only the interstitial and rewarded-video units, using the app key from
        // adContext, and hooks lifecycle forwarding on the application context.
        IronSource.initISDemandOnly(activity, adContext.getAppKey(), IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
        ((Application) adContext.getContext().getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    protected boolean isNetworkReady() {
        try {
            String className = AdTextLookup.lookup("");
            // An empty class name skips the probe and reports ready. Any Throwable, including
            // ClassNotFoundException or a linkage error, is logged and reports not ready.
            if (!TextUtils.isEmpty(className)) {
                Class.forName(className);
            }
            return true;
        } catch (Throwable e) {
            logDebug(AdTextLookup.lookup("") + e.getMessage());
            return false;
        }
    }

    private static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        /**
         * Forwards the pause only for activities the SDK does not manage itself.
         */
        @Override
        public void onActivityPaused(Activity activity) {
            if (!IronSourceInitBase.isSdkActivity(activity)) {
                IronSource.onPause(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Mirrors onActivityPaused for resume.
            if (!IronSourceInitBase.isSdkActivity(activity)) {
                IronSource.onResume(activity);
            }
        }
    }
}

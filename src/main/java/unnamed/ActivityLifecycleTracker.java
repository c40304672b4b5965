/*
 * Base for activity lifecycle observers that hold an AdManager and a DelayedHandler for subclasses
 * and can report whether the screen is interactive. The four callbacks it leaves empty let
 * subclasses override only the ones they need.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
abstract class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks, DelayedHandler.DelayedTask {

    AdManager adManager;
    DelayedHandler delayedHandler;

    ActivityLifecycleTracker(AdManager adManager, DelayedHandler delayedHandler) {
        this.adManager = adManager;
        this.delayedHandler = delayedHandler;
    }

    /**
     * Returns false when the service lookup yields null. API 20 and later use isInteractive, and
     * older releases fall back to isScreenOn.
     */
    boolean isScreenInteractive(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(EncodedStrings.decode("NB0YFQI="));
        if (pm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 20) {
            return pm.isInteractive();
        } else {
            return pm.isScreenOn();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

/*
 * Counts started activities to tell when the app goes to the background and returns, pairing the
 * stop and start of a rotation so they leave the count unchanged. Going to the background saves
 * the daily store, posts this task under id 657 on the delayed handler, flushes the registry and
 * records the time. Returning cancels that task, resets the registry and sends one promo request.
 * A second request follows when the app stayed away for at least the minimum interval or the day
 * changed. Activities rejected by the policy are ignored throughout.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class InterstitialLifecycleTracker extends ActivityLifecycleTracker {

    private int startedActivityCount = 0;
    private boolean configChanging = false;
    private boolean shouldShowAd = false;
    private boolean adShownInSession = false;
    private long lastBackgroundTime = 0;
    /**
     * -1 means not yet read; zero or more is the cached interval in milliseconds.
     */
    private int cachedIntervalMs = -1;

    private InterstitialPolicy interstitialPolicy;

    public InterstitialLifecycleTracker(AdManager adManager, DelayedHandler sessionListener) {
        super(adManager, sessionListener);
    }

    private InterstitialPolicy getAdPolicy() {
        if (interstitialPolicy == null) {
            interstitialPolicy = adManager.getConfig().getInterstitialPolicy();
        }
        if (interstitialPolicy == null) {
            // Fallback when the config supplies no policy: never preload, and allow every
            // activity.
            interstitialPolicy = new InterstitialPolicy() {
                @Override
                public boolean shouldPreload(Activity act) {
                    return false;
                }

                @Override
                public boolean isAllowed(Activity act) {
                    return true;
                }
            };//default
        }
        return interstitialPolicy;
    }

    private int getMinIntervalMs() {
        if (cachedIntervalMs >= 0) {
            return cachedIntervalMs;
        }
        // Read once from remote config with a default of 30 seconds, and negatives become zero;
        // for example 45 gives 45000 ms.
        int sec = Math.max(0, adManager.getConfig().getRemoteConfig().getInt(EncodedStrings.decode(""), 30));
        cachedIntervalMs = sec * 1000;
        return cachedIntervalMs;
    }

    private DailyStore getAdManager() {
        DailyStore ad = adManager.findDailyStore(511, EncodedStrings.decode(""));
        if (ad == null) {
            ad = adManager.createDailyStore(511, EncodedStrings.decode(""));
        }
        return ad;
    }

    /**
     * Runs from the delayed handler after the app goes to the background, unless onActivityResumed
     * cancels id 657 first.
     */
    @Override
    public void run() {
        DailyStore nat = getAdManager();
        nat.flush();
    }

    boolean isAdAllowed(Activity act) {
        return getAdPolicy().isAllowed(act);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (getAdPolicy().shouldPreload(activity)) {
            EventBuilder req = adManager.createAdRequest(511, EncodedStrings.decode(""));
            req.send();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!isAdAllowed(activity)) {
            return;
        }
        // An ad is wanted on the first start of a session, or while none has been shown since the
        // last time the app went to the background.
        if (startedActivityCount == 0 || !adShownInSession) {
            shouldShowAd = true;
        }
        // The matching stop skipped its decrement, so this start skips the increment.
        if (configChanging) {
            //during screen rotation
            configChanging = false;
            return;
        }
        if (startedActivityCount < 0) {
            startedActivityCount = 0;
        }
        ++startedActivityCount;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!isAdAllowed(activity)) {
            return;
        }
        if (shouldShowAd && isScreenInteractive(activity)) {
            adShownInSession = true;
            DailyStore ad = getAdManager();
            ad.ensureReady();
            delayedHandler.cancel(657);
            adManager.getRegistry().reset();

            EventBuilder req = adManager.createPromoRequest(EncodedStrings.decode(""));
            req.send();

            // Whole UTC days since the epoch, so 23:59 and 00:01 UTC count as different days even
            // though two minutes passed.
            long beforeDay = lastBackgroundTime / (1000 * 60 * 60 * 24);
            long nowDay = System.currentTimeMillis() / (1000 * 60 * 60 * 24);
            // only after the minimum interval in the background, or on a new day
            if (Math.abs(System.currentTimeMillis() - lastBackgroundTime) >= getMinIntervalMs() ||
                    beforeDay != nowDay) {
                req = adManager.createPromoRequest(EncodedStrings.decode(""));
                req.send();
            }
        }
        // Once shown, later resumes in the same session do not trigger again until the count drops
        // to zero.
        if (adShownInSession) {
            shouldShowAd = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (!isAdAllowed(activity)) {
            return;
        }
        if (activity.isChangingConfigurations()) {
            //during screen rotation
            configChanging = true;
            return;
        }
        // Example: with two started activities, stopping one leaves 1, and stopping the last
        // reaches 0 and ends the session.
        --startedActivityCount;
        if (startedActivityCount == 0) {
            adShownInSession = false;
            DailyStore ad = getAdManager();
            ad.save();
            delayedHandler.post(657, this);
            adManager.getRegistry().flush();
            lastBackgroundTime = System.currentTimeMillis();
        }
    }

}

/*
 * Builds and caches the SDK's service objects for one application context. Each getter creates its
 * object on first call and returns the same instance afterwards. Several services receive this
 * locator in their constructor so they can reach the others through it. Preferences and the
 * context are fixed at construction. The metrics reporter is the one service that may stay unset.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class AdServiceLocator implements SdkEnvironment {
    TrackerHub cacheProvider;
    RetryPolicy eventProvider;
    EventBus clickProvider;

    ResultMatcher bannerProvider;
    SessionStore statsProvider;
    AdRegistry nativeProvider;
    Batch dialogProvider;
    SharedPreferences prefs;
    Context appContext;
    ReportAlarmScheduler interstitialProvider;
    ListStyle settingsProvider;
    ResponseCodePolicy timeProvider;
    ValueHolder cashProvider;

    public AdServiceLocator(Context context) {
        // The application context is kept rather than the caller's, so a short-lived Activity is
        // not held by the cached services.
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(SdkStrings.get(""), Context.MODE_PRIVATE);
    }

    /**
     * All lazy getters follow the same rule: the null check runs once per call, and after creation
     * the cached field is returned unchanged.
     */
    @Override public TrackerHub getTrackerHub() {
        if (cacheProvider == null) {
            cacheProvider = new TrackerHubImpl(appContext);
        }
        return cacheProvider;
    }

    @Override public RetryPolicy getCacheManager() {
        if (eventProvider == null) {
            eventProvider = new RetryBackoff();
        }
        return eventProvider;
    }

    @Override public EventBus getEventBus() {
        if (clickProvider == null) {
            clickProvider = new EventBus();
        }
        return clickProvider;
    }

    @Override public ResultMatcher getNetworkClient() {
        if (bannerProvider == null) {
            bannerProvider = new NetworkClientImpl(this);
        }
        return bannerProvider;
    }

    @Override public SessionStore getSessionStore() {
        if (statsProvider == null) {
            statsProvider = new SessionStore(this);
        }
        return statsProvider;
    }

    @Override public AdRegistry getAdRegistry() {
        if (nativeProvider == null) {
            nativeProvider = new AdRegistry(this);
        }
        return nativeProvider;
    }

    @Override public Batch getClock() {
        if (dialogProvider == null) {
            dialogProvider = new NetworkConfig(this);
        }
        return dialogProvider;
    }

    @Override public SharedPreferences getPreferences() {
        return prefs;
    }

    @Override public Context getContext() {
        return appContext;
    }

    /**
     * Never returns false. A missing permission raises a RuntimeException, so callers get either
     * true or an exception.
     */
    @Override public boolean isEnabled() {
        if (!PermissionChecker.hasPermission(appContext, SdkStrings.get(""))) {
            throw new RuntimeException(SdkStrings.get(""));
        }
        return true;
    }

    @Override public ListStyle getLogger() {
        if (settingsProvider == null) {
            settingsProvider = new ListStyle(this);
        }
        return settingsProvider;
    }

    /**
     * May return null. The reporter is created only when the setting check passes, and while it
     * fails the check is repeated on every call. Once created, the instance is returned without
     * rechecking.
     */
    @Override public ReportAlarmScheduler getMetricsReporter() {
        if (interstitialProvider != null) {
            return interstitialProvider;
        }
        if (ReportAlarmScheduler.isSettingSatisfied(getContext())) {
            interstitialProvider = new ReportAlarmScheduler(this);
        }

        return interstitialProvider;
    }

    /**
     * The declared return type is Creator, and the cached ResponseCodePolicy is what backs it.
     */
    @Override public Creator getConfigStore() {
        if (timeProvider == null) {
            timeProvider = new ResponseCodePolicy();
        }
        return timeProvider;
    }

    @Override
    public ValueHolder getSchedulerHub() {
        if (cashProvider == null) {
            cashProvider = new RandomSampleBucket(this);
        }
        return cashProvider;
    }
}

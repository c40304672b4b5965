/*
 * Interface bundling the services an SDK component needs. Its default methods alias several
 * getters to the abstract ones; for example, three config getters all return getSessionStore().
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public interface SdkEnvironment {

    Context getContext();

    EventBus getEventBus();

    boolean isEnabled();

    ListStyle getLogger();

    TrackerHub getTrackerHub();

    Batch  getClock();

    Creator getConfigStore();

    ReportAlarmScheduler getMetricsReporter();

    ValueHolder getSchedulerHub();

    RetryPolicy getCacheManager();

    ResultMatcher getNetworkClient();

    AdSlotInfo getAdRegistry();

    SessionStore getSessionStore();

    SharedPreferences getPreferences();

    /**
     * Interface fields are static and final, so every implementation shares this one Random.
     */
    Random random = new Random();

    default TrackerHub getTracker() {
        return getTrackerHub();
    }

    default Random getRandom() {
        return random;
    }

    /** Set up with a context (isEnabled() is the permission check, which throws when it fails). */
    default boolean isReady() {
        return getContext() != null;
    }

    /**
     * Gets the handler from the TaskScheduler instance obtained for getContext(), so the context
     * should be set first.
     */
    default ReportHandler getReporter() {
        return TaskScheduler.getInstance(getContext()).getHandler();
    }

    /**
     * Returns null unless an implementation overrides it, so callers have to handle null.
     */
    default InterstitialPolicy getInterstitialPolicy() {
        return null;
    }

    default SessionStore getRemoteConfig() {
        return getSessionStore();
    }

    default SessionStore getProcessConfig() {
        return getSessionStore();
    }

    default SessionStore getProcessOptions() {
        return getSessionStore();
    }

    default ResultMatcher getResultMatcher() {
        return getNetworkClient();
    }

    default RetryPolicy getRetryPolicy() {
        return getCacheManager();
    }

    default Creator getCreator() {
        return getConfigStore();
    }
}

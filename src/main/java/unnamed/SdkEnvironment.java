package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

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

}

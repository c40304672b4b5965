/*
 * Process-wide scheduler that sends events to a ReportHandler running on its own background thread
 * and picks which of three upload workers runs next. report turns the channel a Creator assigns
 * into a show, click or close send, and canReport filters events through a ResultMatcher. A
 * broadcast receiver tracks connectivity: it flushes pending reports when connected and stops any
 * worker already created when not. scheduleNext and onTaskFinished share the connected flag and
 * the lazily built workers, and a RetryPolicy adds backoff to each scheduled delay.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.event.policy.UploadChannel;

import java.util.List;

import org.json.JSONObject;

public class TaskScheduler {

    private EventStore eventStore;
    private BannerManager bannerManager;
    private RewardLoader videoManager;
    private PriorityUploadWorker interstitialManager;
    private ReportHandler handler;
    private Context appContext;
    private RetryPolicy retryPolicy;
    /**
     * True only when this process is the one configured for reporting; it is handed to EventStore
     * when the store is first built.
     */
    private boolean ready = false;

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && StringCodec.decode("").equals(intent.getAction())) {
                // On reconnect the retry backoff is cancelled before flushing, so queued reports
                // go out without waiting out the old delay.
                if (NetworkUtils.isConnected(context)) {
                    connected = true;
                    cancelRetryDelay();
                    flushReports();
                } else {
                    // Losing the network stops only workers that already exist; the null checks
                    // avoid building them here.
                    connected = false;
                    if (bannerManager != null) bannerManager.stop();
                    if (interstitialManager != null) interstitialManager.stop();
                    if (videoManager != null) videoManager.stop();
                }
            }
        }
    };

    /**
     * Starts false, so scheduleNext does nothing until the receiver reports a connection.
     */
    private boolean connected;

    private TaskScheduler(Context context) {
        appContext = context.getApplicationContext();
        // loadConfig runs before the receiver is registered, so ready is settled before the
        // receiver is set up.
        loadConfig();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringCodec.decode(""));
        appContext.registerReceiver(networkReceiver, intentFilter);
    }

    private ResultMatcher resultMatcher;

    private RewardLoader getVideoManager() {
        if (videoManager == null) {
            videoManager = new RewardLoader(appContext, this);
        }
        return videoManager;
    }

    private ResultMatcher getResultMatcher() {
        if (resultMatcher == null) {
            resultMatcher = AdManager.getInstance().getConfig().getNetworkClient();
        }
        return resultMatcher;
    }

    private PriorityUploadWorker getInterstitialManager() {
        if (interstitialManager == null) {
            interstitialManager = new PriorityUploadWorker(appContext, this);
        }
        return interstitialManager;
    }

    /**
     * With no process name configured, reporting is ready only in the main process. Otherwise the
     * name must carry the expected prefix or construction fails with
     * UnsupportedOperationException. In that case ready is set when the current process matches
     * the package name joined with the configured name.
     */
    private void loadConfig() {
        String processName = AdManager.getInstance().getConfig().getProcessOptions().getProcessName();
        boolean isMainProcess = ProcessUtils.isMainProcess(appContext);
        if (TextUtils.isEmpty(processName)) {
            ready = isMainProcess;
        } else {
            if (!processName.startsWith(StringCodec.decode(""))) {
                throw new UnsupportedOperationException(StringCodec.decode(""));
            }

            String realProcessName = appContext.getPackageName() + StringCodec.decode("") + processName;
            if (ProcessUtils.isProcessNamed(appContext, realProcessName)) {
                ready = true;
            }
        }
    }

    /**
     * Double-checked lazy creation; only the first call's context is used, and contexts passed
     * later are ignored.
     */
    public static TaskScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null until getInstance(Context) has been called once.
     */
    public static TaskScheduler getInstance() {
        return instance;
    }

    private static TaskScheduler instance;

    /**
     * Null events are dropped; when no matcher is configured every non-null event passes,
     * otherwise the matcher decides.
     */
    private boolean canReport(AbstractEventBuilder event) {
        if (event == null) return false;
        if (resultMatcher == null) getResultMatcher();
        return resultMatcher == null || resultMatcher.matches(event);
    }

    private BannerManager getBannerManager() {
        if (bannerManager == null) {
            bannerManager = new BannerManager(appContext, this);
        }
        return bannerManager;
    }

    private RetryPolicy getRetryPolicy() {
        if (retryPolicy == null) {
            retryPolicy = AdManager.getInstance().getConfig().getCacheManager();
        }
        return retryPolicy;
    }

    private Creator strategy;

    /**
     * Falls back to a ResponseCodePolicy when the config supplies no Creator, so report always has
     * a strategy.
     */
    private Creator getStrategy() {
        if (strategy == null) {
            strategy = AdManager.getInstance().getConfig().getCreator();
        }
        if (strategy == null) {
            strategy = new ResponseCodePolicy();
        }
        return strategy;
    }

    /**
     * Each handler gets its own HandlerThread named with this instance's hash code. The thread is
     * started before its looper is read, because getLooper returns null for a thread that is not
     * alive.
     */
    private ReportHandler createHandler() {
        HandlerThread thread =
                new HandlerThread(HandlerThread.class.getName() + hashCode(), 1);
        thread.start();

        return new ReportHandler(this, thread.getLooper());
    }

    public EventStore getEventStore() {
        if (eventStore == null) {
            eventStore = EventStore.getInstance(appContext, ready);
        }
        return eventStore;
    }

    void resetRetryDelay() {
        if (getRetryPolicy() != null) getRetryPolicy().reset();
    }

    public void reportShow(AbstractEventBuilder event) {
        if (canReport(event)) {
            getHandler().sendShow(event.toJson());
        }
    }

    void reportItems(List<ReportItem> items) {
        getHandler().sendItems(items);
    }

    void onUploadFailure() {
        if (getRetryPolicy() != null) getRetryPolicy().onFailure();
    }

    public void reportClick(AbstractEventBuilder event) {
        if (canReport(event)) {
            getHandler().sendClick(event.toJson());
        }
    }

    void cancelRetryDelay() {
        if (getRetryPolicy() != null) getRetryPolicy().cancel();
    }

    public void flushReports() {
        getHandler().flush();
    }

    public void reportClose(AbstractEventBuilder event) {
        if (canReport(event)) {
            getHandler().sendClose(event.toJson());
        }
    }

    /**
     * Checks the workers in the order banner, interstitial, video, and schedules nothing new while
     * any of them is running. A waiting banner ends the pass at once; the interstitial or video
     * ends it only when it is the one chosen. The first worker with a non-negative delay is marked
     * scheduled and the others are stopped. Example: banner -1, interstitial 500 and retry delay
     * 200 schedule the interstitial's hash code after 700.
     */
    void scheduleNext() {
        if (!connected) return;

        BannerManager banner = getBannerManager();
        UploadWorker next = banner;

        if (!next.isRunning()) {
            PriorityUploadWorker interstitial = getInterstitialManager();
            if (!interstitial.isRunning()) {
                RewardLoader video = getVideoManager();
                if (!video.isRunning()) {
                    if (next.isWaiting()) return;

                    long d = banner.getDelay();
                    if (d >= 0) {
                        interstitial.stop();
                        video.stop();
                        // next already refers to the banner, so no reassignment is needed here.
                        next.scheduled = true;
                    } else {
                        d = interstitial.getDelay();
                        if (d >= 0) {
                            if (interstitial.isWaiting()) return;
                            video.stop();
                            next.stop();
                            interstitial.scheduled = true;
                            next = interstitial;
                        } else {
                            d = video.getDelay();
                            if (d >= 0) {
                                if (video.isWaiting()) return;
                                interstitial.stop();
                                next.stop();
                                video.scheduled = true;
                                next = video;
                            }
                        }
                    }
                    if (d < 0) return;

                    if (getRetryPolicy() != null) {
                        d += getRetryPolicy().getDelay();
                    }
                    // The worker's hash code serves as the task id that onTaskFinished later
                    // matches.
                    getHandler().schedule(next.hashCode(), d);
                }
            }
        }
    }

    /**
     * Matches the finished id against the banner, video and interstitial in that order, creating
     * any that are missing. When the matching worker's execute returns true the method stops
     * there; otherwise pending reports are flushed.
     */
    void onTaskFinished(int taskId) {
        if (
                getBannerManager().hashCode() == taskId
                        && getBannerManager().execute()
        ) return;
        if (
                getVideoManager().hashCode() == taskId
                        && getVideoManager().execute()
        ) return;
        if (
                getInterstitialManager().hashCode() == taskId
                        && getInterstitialManager().execute()
        ) return;

        flushReports();
    }

    /**
     * IMMEDIATE goes out as a close report and DELAYED as a show report; BATCHED and any other
     * channel go out as a click report.
     */
    public void report(AbstractEventBuilder event) {
        if (event == null) {
            return;
        }

        UploadChannel channel = getStrategy().create(event);
        if (channel == UploadChannel.IMMEDIATE) {
            reportClose(event);
        } else if (channel == UploadChannel.BATCHED) {
            reportClick(event);
        } else if (channel == UploadChannel.DELAYED) {
            reportShow(event);
        } else {
            reportClick(event);
        }
    }

    /**
     * Null results are dropped. IMMEDIATE results go to the banner, DELAYED to the video worker
     * and every other channel to the interstitial, and a flush follows.
     */
    void handleResult(UploadChannel channel, JSONObject result) {
        if (result == null) {
            return;
        }

        if (channel == UploadChannel.IMMEDIATE) {
            getBannerManager().onResult(result);
        } else if (channel == UploadChannel.DELAYED) {
            getVideoManager().onResult(result);
        } else {
            getInterstitialManager().onResult(result);
        }

        flushReports();
    }

    void reportList(List<ReportItem> items) {
        getHandler().sendList(items);
    }

    /**
     * Whatever the flag says, the call ends in a flush.
     */
    void onNetworkChanged(boolean connected) {
        if (connected) {
            System.currentTimeMillis();
        }

        flushReports();
    }

    /**
     * Built on first use, so the background thread starts only when a report, flush or schedule
     * first needs it.
     */
    public ReportHandler getHandler() {
        if (handler == null) {
            handler = createHandler();
        }
        return handler;
    }
}

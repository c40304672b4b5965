/*
 * Base for one upload channel: subclasses supply the delay, the execute step and the handling of
 * each event. This class keeps the loading and scheduled flags and handles the uploader's
 * callbacks. submitItems marks a batch as in flight. onUploaded or onUploadFailed must follow to
 * clear loading, and both then ask the scheduler to flush again.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

/**
 * An upload queue worker of the tracking SDK: stores the events of its channel, says when its next upload is
 * due (-1: none) and hands a batch to the uploader; sent events leave the store, failed ones stay.
 */
abstract class UploadWorker implements ItemCallback {
    final Context context;
    final TaskScheduler scheduler;
    boolean loading;
    boolean loaded;
    boolean scheduled;

    UploadWorker(Context context, TaskScheduler scheduler) {
        this.context = context;
        this.scheduler = scheduler;
    }

    abstract long getDelay();

    abstract boolean execute();

    abstract void onResult(JSONObject event);

    boolean isReady() {
        // Readiness means the device has a network connection.
        return NetworkUtils.isConnected(context);
    }

    boolean isBusy() {
        return loading;
    }

    boolean isLoading() {
        return loading;
    }

    boolean isRunning() {
        return loading;
    }

    /** Its upload timer is pending. */
    boolean isWaiting() {
        // Both must hold: this worker set its scheduled flag, and the scheduler's handler reports
        // a task.
        return scheduled && scheduler.getHandler().hasTask();
    }

    void stop() {
        scheduled = false;
    }

    Batch getBatch() {
        return AdManager.getInstance().getConfig().getClock();
    }

    EventStore getGameContext() {
        return scheduler.getEventStore();
    }

    void submitItems(List<ReportItem> items) {
        // Clears scheduled and sets loading before the items go out, so the worker reads as busy
        // rather than waiting while the batch is in flight. Each item is stamped with this worker
        // as its owner.
        scheduled = false;
        loading = true;
        for (ReportItem item : items) {
            item.owner = this;
        }
        scheduler.reportItems(items);
    }

    /** After a successful upload of these events. */
    public void afterUpload(List<ReportItem> items) {
    }

    @Override
    public void onUploaded(List<ReportItem> sent) {
        // Sent items leave the store before the flags clear. The retry delay is reset because this
        // upload worked.
        getGameContext().remove(sent);
        loading = false;
        loaded = false;
        afterUpload(sent);
        scheduler.resetRetryDelay();
        scheduler.flushReports();
    }

    @Override
    public void onUploadFailed(List<ReportItem> failed, String error) {
        DebugLog.error(AdManager.defaultTag, "upload failed: " + error);
        // Failed items are not removed here, so they stay in the store, and the scheduler is told
        // of the failure before the next flush.
        loading = false;
        scheduler.onUploadFailure();
        scheduler.flushReports();
    }
}

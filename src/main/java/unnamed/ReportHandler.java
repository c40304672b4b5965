/*
 * Runs every step of event reporting on one looper thread, so the scheduler is only touched from
 * that thread. The send methods only enqueue messages. handleMessage sends shows, clicks and
 * closes to the delayed, batched and immediate channels. It also passes item lists to upload,
 * flushes to scheduleNext and delayed task ids to onTaskFinished. upload posts a batch through the
 * configured network client and reports the outcome to the first item's owner.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.event.policy.UploadChannel;

import java.util.List;

import org.json.JSONObject;

/** The tracking SDK's upload thread: stores reported events in their channel, runs the upload timer and uploads batches. */
class ReportHandler extends Handler {
    /**
     * Message codes; they only need to differ from one another within this handler.
     */
    private static final int SHOW = 1, CLICK = 2, CLOSE = 3, ITEMS = 4, FLUSH = 5, TASK = 6;
    private final TaskScheduler scheduler;

    ReportHandler(TaskScheduler scheduler, Looper looper) {
        super(looper);
        this.scheduler = scheduler;
    }

    void sendShow(JSONObject event) {
        obtainMessage(SHOW, event).sendToTarget();
    }

    void sendClick(JSONObject event) {
        obtainMessage(CLICK, event).sendToTarget();
    }

    void sendClose(JSONObject event) {
        obtainMessage(CLOSE, event).sendToTarget();
    }

    void sendItems(List<ReportItem> items) {
        obtainMessage(ITEMS, items).sendToTarget();
    }

    void sendList(List<ReportItem> items) {
        sendItems(items);
    }

    void flush() {
        // Removing an unhandled flush first collapses repeated flush calls into a single
        // scheduleNext.
        removeMessages(FLUSH);
        sendEmptyMessage(FLUSH);
    }

    /** Runs the worker with this id after the delay, in place of any pending one. */
    void schedule(int taskId, long delay) {
        removeMessages(TASK);
        // A negative delay is clamped to 0, so the task runs as soon as the queue reaches it; arg1
        // carries the id to onTaskFinished.
        sendMessageDelayed(obtainMessage(TASK, taskId, 0), Math.max(0, delay));
    }

    boolean hasTask() {
        return hasMessages(TASK);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW:
                scheduler.handleResult(UploadChannel.DELAYED, (JSONObject) msg.obj);
                break;
            case CLICK:
                scheduler.handleResult(UploadChannel.BATCHED, (JSONObject) msg.obj);
                break;
            case CLOSE:
                scheduler.handleResult(UploadChannel.IMMEDIATE, (JSONObject) msg.obj);
                break;
            case ITEMS:
                upload((List<ReportItem>) msg.obj);
                break;
            case FLUSH:
                scheduler.scheduleNext();
                break;
            case TASK:
                scheduler.onTaskFinished(msg.arg1);
                break;
        }
    }

    private void upload(List<ReportItem> items) {
        // An empty batch returns before any network call or callback.
        if (items.isEmpty()) return;
        ResultMatcher client = AdManager.getInstance().getConfig().getNetworkClient();
        // A null error means success; a client of any other type counts as failed, with the text
        // no client.
        String error = client instanceof NetworkClientImpl ? ((NetworkClientImpl) client).upload(items) : "no client";
        // The whole batch reports to the first item's owner, and nothing is reported when that
        // owner is null.
        ItemCallback owner = items.get(0).owner;
        if (owner == null) return;
        if (error == null) {
            owner.onUploaded(items);
        } else {
            owner.onUploadFailed(items, error);
        }
    }
}

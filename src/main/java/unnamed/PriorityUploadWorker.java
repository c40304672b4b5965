/*
 * Upload worker for the primary event queue. It works out the wait before the next send, fills
 * each batch from the primary queue first and tops it up from the secondary queue. Results go back
 * to the event store under the primary priority.
 */
package unnamed;

import android.content.Context;

import com.android.events.queue.EventPriority;

import java.util.List;

import org.json.JSONObject;

class PriorityUploadWorker extends UploadWorker {
    PriorityUploadWorker(Context context, TaskScheduler sv) {
        super(context, sv);
    }

    public long getDelay() {
        int pendingCount = getPendingCount();
        // Returns -1 when nothing is pending in the primary queue.
        if (pendingCount <= 0) return -1;
        else {

            Batch b = getBatch();
            long delay = NetworkUtils.hasConnection(context) ? getBatch().getConnectedDelay() : b.getDisconnectedDelay();

            // When the batch has loaded fewer events than are pending, a fixed 5000 replaces the
            // delay chosen by connection state.
            if (b.getLoadedCount() < pendingCount) {
                delay = 5000;
            }
            return delay;
        }
    }

    void onResult(JSONObject initParams) {
        getGameContext().handleResult(EventPriority.PRIMARY, initParams);
    }


    public boolean execute() {
        if (!isReady()) return false;
        if (isBusy()) return false;
        Batch batch = getBatch();
        EventStore store = getGameContext();
        int adLimit = batch.getLimit();
        // With a limit of 50 and 30 primary events, 20 more are requested from the secondary
        // queue. An empty primary queue ends the run even while secondary events wait.
        List result = store.fetch(EventPriority.PRIMARY, adLimit);

        if (result.size() == 0) {
            loading = false;
            return false;
        }
        if (result.size() < adLimit) {
            // Fill the rest of the batch from the secondary queue
            List more = store.fetch(EventPriority.SECONDARY, adLimit - result.size());
            result.addAll(more);
        }
        loaded = true;
        submitItems(result);
        return true;
    }

    int getPendingCount() {
        return getGameContext().getCount(EventPriority.PRIMARY);
    }
}

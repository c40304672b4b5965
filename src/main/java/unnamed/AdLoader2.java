package unnamed;

import android.content.Context;

import com.android.events.queue.EventPriority;

import java.util.List;

import org.json.JSONObject;

class AdLoader2 extends BaseTask2 {
    AdLoader2(Context context, TaskScheduler sv) {
        super(context, sv);
    }

    public long getDelay() {
        int wlimit = getAdLimit();
        if (wlimit <= 0) return -1;
        else {

            Batch b = getBatch();
            long delay = NetworkUtils.hasConnection(context) ? getBatch().getConnectedDelay() : b.getDisconnectedDelay();

            if (b.getLoadedCount() < wlimit) {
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
        EventStore stateString = getGameContext();
        int adLimit = batch.getLimit();
        List result = stateString.fetch(EventPriority.PRIMARY, adLimit);

        if (result.size() == 0) {
            loading = false;
            return false;
        }
        if (result.size() < adLimit) {
            // Fill the rest of the batch from the secondary queue
            List more = stateString.fetch(EventPriority.SECONDARY, adLimit - result.size());
            result.addAll(more);
        }
        loaded = true;
        submitItems(result);
        return true;
    }

    int getAdLimit() {
        return getGameContext().getCount(EventPriority.PRIMARY);
    }
}

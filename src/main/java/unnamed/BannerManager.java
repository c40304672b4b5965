/*
 * Upload worker for stored CLOSE events. It asks to run at once whenever any are stored, and each
 * run submits up to the batch limit. onResult stores a given event under CLOSE again.
 */
package unnamed;

import android.content.Context;

import com.android.track.event.EventType;

import java.util.List;

import org.json.JSONObject;

/** The upload worker of the channel sent at once. */
class BannerManager extends UploadWorker {
    BannerManager(Context context, TaskScheduler scheduler) {
        super(context, scheduler);
    }

    @Override
    long getDelay() {
        // Even a single stored CLOSE event gives a delay of 0; an empty store gives -1.
        return getGameContext().getCount(EventType.CLOSE) > 0 ? 0 : -1;
    }

    @Override
    boolean execute() {
        // false means nothing was submitted on this run, whether the worker was not ready, was
        // busy, or found no events.
        if (!isReady() || isBusy()) return false;
        List<ReportItem> items = getGameContext().fetch(EventType.CLOSE, getBatch().getLimit());
        if (items.isEmpty()) return false;
        submitItems(items);
        return true;
    }

    @Override
    void onResult(JSONObject event) {
        getGameContext().put(EventType.CLOSE, event);
    }
}

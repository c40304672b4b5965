/*
 * Decides when queued report items should be uploaded and submits them in batches. getDelay
 * returns -1 for no upload, 5000 when more items are pending than the batch count, and 0 once the
 * batch interval has passed since the last upload. afterUpload saves the upload time to
 * preferences. execute fills a batch with PRIMARY items first and tops it up from FALLBACK.
 */
package unnamed;

import android.content.Context;

import com.android.report.type.ReportType;

import java.util.List;

import org.json.JSONObject;

class RewardLoader extends UploadWorker {

    RewardLoader(Context context, TaskScheduler scheduler) {
        super(context, scheduler);
    }

    long getDelay() {
        final int pendingCount = getPendingCount();
        if (pendingCount <= 0) {
            return -1;
        }
        final Batch batch = getBatch();

        final int adCount = batch.getCount();

        final long interval = batch.getInterval();

        if (adCount < pendingCount) {
            return 5000;
        }
        final long now = System.currentTimeMillis();

        long lastRewardLoadTime = AdManager.getInstance().getConfig().getPreferences().getLong(PrefKeys.key(""), 0);

        // With no stored time, now is saved and used, so the first interval starts now instead of
        // triggering an upload. For example, with interval 60000, the difference is 0 and the
        // method returns -1.
        if (lastRewardLoadTime == 0) {
            AdManager.getInstance().getConfig().getPreferences().edit().putLong(PrefKeys.key(""), now).apply();
            lastRewardLoadTime = now;
        }
        // abs makes a clock moved backwards by more than the interval also count as elapsed.
        if (Math.abs(now - lastRewardLoadTime) > interval) {
            return 0;
        }
        return -1;
    }

    @Override
    public void afterUpload(List<ReportItem> items) {
        super.afterUpload(items);
        // Saved with commit, which writes synchronously, unlike the apply used in getDelay.
        AdManager.getInstance().getConfig().getPreferences().edit().putLong(PrefKeys.key(""), System.currentTimeMillis()).commit();
    }

    public boolean execute() {
        if (!isReady()) {
            return false;
        }
        if (isLoading()) {
            return false;
        }
        final Batch batch = getBatch();
        final EventStore gameContext = getGameContext();
        final int unitCount = batch.getLimit();

        final List<ReportItem> items = gameContext.fetch(ReportType.PRIMARY, unitCount);
        // For example, with a limit of 20 and 12 PRIMARY items fetched, up to 8 FALLBACK items are
        // requested.
        if (items.size() < unitCount) {
            items.addAll(gameContext.fetch(ReportType.FALLBACK, unitCount - items.size()));
        }
        submitItems(items);
        return true;
    }

    void onResult(JSONObject config) {
        getGameContext().put(ReportType.PRIMARY, config);
    }

    int getPendingCount() {
        return getGameContext().getInt(ReportType.PRIMARY);
    }
}

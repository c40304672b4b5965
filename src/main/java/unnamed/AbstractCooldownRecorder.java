/*
 * Computes when a delayed analytics record should fire and queues it on the shared GameModel. A
 * stored timestamp keyed by ad id sets the cooldown start, and the record's setters are all
 * applied before it is enqueued.
 */
package unnamed;

import android.content.Context;

public abstract class AbstractCooldownRecorder extends AnalyticsBase {
    LocalConfig cooldownStore;

    public AbstractCooldownRecorder(Context context, LocalConfig cooldownStore) {
        super(context);
        this.cooldownStore = cooldownStore;
    }

    public void recordWithCooldown(String eventNameBase, long cooldownDuration, String adId, String fullEventName) {
        GameModel gameModel = GameModel.getInstance(context);
        setBaseName(eventNameBase);
        long now = System.currentTimeMillis();
        long timeRequested = cooldownStore.getLong(adId, 0L);
        // Without a stored time the cooldown starts now, otherwise it runs from the stored time.
        if (timeRequested == 0L) {
            markFirstRecord();
            now += cooldownDuration;
        } else if (timeRequested + cooldownDuration >= now) {
            now = timeRequested + cooldownDuration;
        }
        setTriggerTime(now);
        setCooldown(cooldownDuration);
        setFullName(fullEventName);
        gameModel.enqueue(this);
    }
}

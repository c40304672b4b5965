/*
 * Holds a lock-guarded list of DailyStore objects and routes builders by kind. Plain builders are
 * sent at once, stores are registered and then flushed, and timed events get their foreground
 * call. reset and flush walk every store in registration order under the lock. The AdSlotInfo
 * methods return fixed values and a new SlotConfig on each call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracking SDK's registry: keeps the day stores by type and tag (found, loaded and saved together; the day
 * counter resets a store on a new day, the session tracker's delayed run sends it) and sends the events added to
 * it. As the environment's slot it describes the SDK itself.
 */
public class AdRegistry implements AdSlotInfo {
    private final List<DailyStore> stores = new ArrayList<>();
    private SdkEnvironment host;

    public AdRegistry() {
    }

    public AdRegistry(SdkEnvironment host) {
        this.host = host;
    }

    public synchronized void register(AbstractEventBuilder builder) {
        // Only DailyStore builders are kept; other builders are ignored, and a store already in
        // the list is not added again.
        if (builder instanceof DailyStore && !stores.contains(builder)) {
            stores.add((DailyStore) builder);
        }
    }

    /**
     * The first matching store in registration order wins. Returns null when none matches.
     */
    public synchronized DailyStore find(int type, String tag) {
        for (DailyStore store : stores) {
            if (store.matches(type, tag)) {
                return store;
            }
        }
        return null;
    }

    public void add(EventBuilder builder) {
        builder.send();
    }

    public void add(DailyStore store) {
        // Registering before flushing means find returns this store from then on, even if flush
        // throws.
        register(store);
        store.flush();
    }

    public void addTimed(TimedEvent event) {
        event.onForeground();
    }

    public synchronized void reset() {
        for (DailyStore store : stores) {
            store.ensureReady();
        }
    }

    public synchronized void flush() {
        for (DailyStore store : stores) {
            store.save();
        }
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean isEnabled() {
        // With no host this is always true; otherwise it follows the session store's flag.
        return host == null || host.getSessionStore().isEnabled();
    }

    @Override
    public SlotConfig getConfig() {
        // Returns a new SlotConfig on each call, so changes to one result do not carry over to the
        // next.
        return new SlotConfig();
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getName() {
        return SdkStrings.get("");
    }
}

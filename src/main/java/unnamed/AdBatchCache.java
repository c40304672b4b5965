/*
 * Keeps one AdBatch per position in a process-wide singleton. A later save for the same position
 * replaces the earlier one, and both methods lock on the instance.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The last waterfall config the server gave per position, kept for the process. */
public class AdBatchCache {
    private static final AdBatchCache instance = new AdBatchCache();
    /**
     * Keyed by AdBatch.getPosition(). A position that was never saved reads back as null.
     */
    private final Map<Integer, AdBatch> batches = new HashMap<>();

    public static AdBatchCache getInstance() {
        return instance;
    }

    public synchronized AdBatch getBatch(int position) {
        return batches.get(position);
    }

    public synchronized void saveBatch(AdBatch batch) {
        batches.put(batch.getPosition(), batch);
    }
}

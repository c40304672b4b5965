/*
 * FIFO queue of loaded ads for one manager, with each method locking the instance. poll returns
 * the oldest ad, or null when the queue is empty.
 */
package unnamed;

import java.util.ArrayDeque;

/** Loaded ads of one placement manager that wait to be shown. */
public class AdRequests {
    private final BaseAd owner;
    /**
     * ArrayDeque rejects null elements, so add(null) throws NullPointerException.
     */
    private final ArrayDeque<AdWrapper> queue = new ArrayDeque<>();

    public AdRequests(BaseAd owner) {
        this.owner = owner;
    }

    public synchronized void add(AdWrapper wrapper) {
        queue.add(wrapper);
    }

    public synchronized boolean hasPending() {
        return !queue.isEmpty();
    }

    public synchronized AdWrapper poll() {
        return queue.poll();
    }

    public synchronized void clear() {
        queue.clear();
    }
}

/*
 * Upload settings of the tracking SDK under generic names, with default methods that map them to
 * the names the workers read.
 */
package unnamed;

/** Upload timing and batch sizes of the tracking SDK; the workers read them under the names they use. */
public interface Batch {
    long getShortTimeout();

    int getMaxRetries();

    int getMaxConnections();

    long getMediumTimeout();

    long getLongTimeout();

    int getBatchSize();

    /** Wait before a batch upload while online. */
    default long getConnectedDelay() {
        return getShortTimeout();
    }

    /** Wait before a batch upload while offline. */
    default long getDisconnectedDelay() {
        return getMediumTimeout();
    }

    /** Longest time events wait for a batch to fill. */
    default long getInterval() {
        return getLongTimeout();
    }

    /** Queued events that make a batch go at once. */
    default int getLoadedCount() {
        return getBatchSize();
    }

    default int getCount() {
        return getBatchSize();
    }

    /** Most events in one upload. */
    default int getLimit() {
        // The per-upload maximum comes from getMaxConnections, not getBatchSize; BannerManager
        // uses it as its fetch limit.
        return getMaxConnections();
    }
}

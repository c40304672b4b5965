package unnamed;

/**
 * Receives tick callbacks.
 */
public interface TickListener {
    /**
     * Called on a tick.
     *
     * @param delta the value passed with the tick
     */
    void onTick(long delta);
}

/*
 * resume, pause and getExtraDelay default to reset, onFailure and getDelay. An implementation
 * therefore only has to supply the four abstract methods, unless it overrides these defaults.
 */
package unnamed;

/** Backoff for the report uploads: reset after a success, grow after a failure, the delay to add. */
public interface RetryPolicy {
    void reset();

    void onFailure();

    void cancel();

    long getDelay();

    /** After a successful upload. */
    default void resume() {
        reset();
    }

    /** After a failed upload. */
    default void pause() {
        onFailure();
    }

    default long getExtraDelay() {
        return getDelay();
    }
}

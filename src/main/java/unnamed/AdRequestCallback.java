/*
 * AdConfigLoader polls this when a refresh interval is set, and true ends the load with CANCELLED.
 */
package unnamed;

/** Lets the one who asks for the waterfall config call the request off. */
public interface AdRequestCallback {
    boolean shouldCancel();
}

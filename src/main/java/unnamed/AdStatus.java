/*
 * The flag starts true and only ever goes false. It is volatile, so a change made on one thread is
 * seen by the others.
 */
package unnamed;

/** Set when the device cannot run the Facebook ad SDK. */
public class AdStatus {
    public static volatile boolean available = true;

    public static void markUnavailable() {
        available = false;
    }
}

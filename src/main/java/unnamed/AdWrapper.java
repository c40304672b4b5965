/*
 * Holds one AdInfo unchanged while it waits in the AdRequests queue.
 */
package unnamed;

/** A loaded ad waiting in a placement manager's queue. */
public class AdWrapper {
    public final AdInfo info;

    public AdWrapper(AdInfo info) {
        this.info = info;
    }
}

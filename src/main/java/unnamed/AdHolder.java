/*
 * Adds nothing to AdBase beyond passing the network's ad object to its constructor.
 */
package unnamed;

/** AdBase of a full-screen ad object the network shows itself. */
public abstract class AdHolder<T> extends AdBase<T> {
    public AdHolder(T adObject) {
        super(adObject);
    }
}

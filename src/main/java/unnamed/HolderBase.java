/*
 * Keeps one target, fixed at construction, for subclasses to read directly.
 */
package unnamed;

/** Holds one object for a wrapper type (FileWrapper holds a File). */
public class HolderBase<T> {
    protected final T target;

    public HolderBase(T target) {
        this.target = target;
    }
}

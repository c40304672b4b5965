/*
 * Plain holder of two display flags of a position, both false until a caller sets them.
 */
package unnamed;

/** Display options of one position. */
public class AdConfig {
    public boolean autoClose;
    public boolean closeOnEnd;

    public boolean isAutoClose() {
        return autoClose;
    }

    public boolean isCloseOnEnd() {
        return closeOnEnd;
    }
}

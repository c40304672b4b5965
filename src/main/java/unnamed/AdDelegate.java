/*
 * Default delegate that adds nothing to BaseTask beyond passing it the placement manager.
 */
package unnamed;

/** Default presentation: full screen, or into the container the caller attached. */
public class AdDelegate extends BaseTask {
    public AdDelegate(AdPlacement manager) {
        super(manager);
    }
}

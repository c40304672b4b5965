/*
 * Adds nothing to AdDelegate; it only passes the placement to the superclass constructor.
 */
package unnamed;

/** Presentation inside a container of the game's layout (banner). */
public class EmbeddedDelegate extends AdDelegate {
    public EmbeddedDelegate(AdPlacement manager) {
        super(manager);
    }
}

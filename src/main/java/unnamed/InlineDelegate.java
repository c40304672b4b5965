package unnamed;

/** Presentation inline in a native frame. */
public class InlineDelegate extends AdDelegate {
    public InlineDelegate(AdPlacement manager) {
        super(manager);
    }
}

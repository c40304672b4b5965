package unnamed;

/** Kept by each native-ad container; it carries nothing yet. */
public class FrameBuilder {
}

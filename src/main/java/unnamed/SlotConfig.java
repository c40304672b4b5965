package unnamed;

/** Config of the tracking SDK's slot (its meta); it carries nothing yet. */
public class SlotConfig {
}

package unnamed;

/** A module switched on by the A/B config: ModuleManager reads one per A/B id from AbManager's answer. */
public class ModuleBase {
}

/*
 * Writes each builder's type name and JSON to the debug log under AdManager.defaultTag.
 */
package unnamed;

/** The tracking SDK's request log: each created or sent event, when the log is on. */
public class ListStyle {
    private final SdkEnvironment env;

    public ListStyle(SdkEnvironment env) {
        this.env = env;
    }

    public void log(AbstractEventBuilder builder) {
        // The check comes first so toJson is only built when the debug log is on.
        if (DebugLog.isEnabled()) {
            DebugLog.debug(AdManager.defaultTag, builder.getTypeName() + " " + builder.toJson());
        }
    }
}

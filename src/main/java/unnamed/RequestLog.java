package unnamed;

/** The tracking SDK's request log: each created or sent event, when the log is on. */
public class RequestLog {
    private final SdkEnvironment env;

    public RequestLog(SdkEnvironment env) {
        this.env = env;
    }

    public void log(AbstractEventBuilder builder) {
        if (DebugLog.isEnabled()) {
            DebugLog.debug(TrackingSdk.defaultTag, builder.getTypeName() + " " + builder.toJson());
        }
    }
}

/*
 * Static pass-through: each level goes to the DebugLog call of the same kind, with tag and message
 * unchanged.
 */
package unnamed;

public class AdLog {
    public static void logInfo(String tag, String msg) {
        DebugLog.logInfo(tag, msg);
    }

    public static void debug(String tag, String msg) {
        DebugLog.debug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        DebugLog.warn(tag, msg);
    }
}

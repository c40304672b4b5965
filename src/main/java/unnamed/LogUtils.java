/*
 * Static helpers that join their string arguments into one message and pass it, under a single
 * fixed tag, to DebugLog. They do nothing while DebugLog reports logging disabled.
 */
package unnamed;

import com.support.ads.AdTextLookup;

/**
 * This is a helper class for logging.
 */
public class LogUtils {

    public static void logDebug(final String... args) {
        if (DebugLog.isEnabled()) {
            DebugLog.logInfo(AdTextLookup.lookup("BRYcMSAg"), concat(args).toString());
        }
    }

    public static void logInfo(final String... args) {
        if (DebugLog.isEnabled()) {
            DebugLog.error(AdTextLookup.lookup("BRYcMSAg"), concat(args).toString());
        }
    }

    public static void logError(final String... args) {
        if (DebugLog.isEnabled()) {
            DebugLog.warn(AdTextLookup.lookup("BRYcMSAg"), concat(args).toString());
        }
    }

    public static void logWarn(final String... args) {
        if (DebugLog.isEnabled()) {
            DebugLog.debug(AdTextLookup.lookup("BRYcMSAg"), concat(args).toString());
        }
    }

    /**
     * Appends the arguments in order with no separator, so ("a", "b") gives "ab", and an empty
     * argument list gives an empty message.
     */
    private static StringBuilder concat(final String... args) {
        StringBuilder sb = new StringBuilder();
        for (String log : args) {
            sb.append(log);
        }
        return sb;
    }
}

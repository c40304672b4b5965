/*
 * Gates Android Log output behind one flag read from AppStorageConfig when the class loads, so
 * every method here does nothing unless that flag is true. The varargs variants treat their first
 * argument as the tag and join the remaining arguments, with no separator, into the message.
 */
package unnamed;

import android.util.Log;

public class DebugLog {

    /**
     * The field initializer runs when the class initializes and nothing here reassigns the field,
     * so a later change to the stored setting does not affect logging until the process restarts.
     */
    private static boolean enabled = AppStorageConfig.getBoolean(StringResolver.resolve(""));

    static {
        StringResolver.resolve("");
    }

    /**
     * Sends a one-space message, so only the tag carries information.
     */
    public static void info(String tag) {
        if (isEnabled()) {
            Log.i(tag, " ");
        }
    }

    public static void error(String tag, String content) {
        if (isEnabled()) {
            Log.e(tag, content);
        }
    }

    /**
     * Precondition: at least one argument, because contents[0] is the tag; with logging enabled,
     * an empty call throws ArrayIndexOutOfBoundsException. Example: errorAll("T", "a", "b") logs
     * "ab" under tag T, and errorAll("T") logs an empty message.
     */
    public static void errorAll(String... contents) {
        if (isEnabled()) {
            StringBuilder msg = new StringBuilder();
            for (int i = 1; i < contents.length; i++) {
                msg.append(contents[i]);
            }
            Log.e(contents[0], msg.toString());
        }
    }

    public static void logInfo(String tag, String content) {
        if (isEnabled()) {
            Log.i(tag, content);
        }
    }

    /**
     * Same joining rule as errorAll, at info level.
     */
    public static void logInfoAll(String... contents) {
        if (isEnabled()) {
            StringBuilder msg = new StringBuilder();
            for (int i = 1; i < contents.length; i++) {
                msg.append(contents[i]);
            }
            Log.i(contents[0], msg.toString());
        }
    }

    public static void warn(String tag, String content) {
        if (isEnabled()) {
            Log.w(tag, content);
        }
    }

    public static void verbose(String tag, String content) {
        if (isEnabled()) {
            Log.v(tag, content);
        }
    }

    public static void debug(String tag) {
        if (isEnabled()) {
            Log.d(tag, " ");
        }
    }

    public static void debug(String tag, String content) {
        if (isEnabled()) {
            Log.d(tag, content);
        }
    }

    public static void error(String tag, String content, Throwable tr) {
        if (isEnabled()) {
            Log.e(tag, content, tr);
        }
    }

    public static void error(String tag, Throwable tr) {
        if (isEnabled()) {
            Log.e(tag, " ", tr);
        }
    }

    /**
     * Same joining rule as errorAll, at debug level.
     */
    public static void debugAll(String... contents) {
        if (isEnabled()) {
            StringBuilder msg = new StringBuilder();
            for (int i = 1; i < contents.length; i++) {
                msg.append(contents[i]);
            }
            Log.d(contents[0], msg.toString());
        }
    }

    /**
     * Every logging method checks this flag before touching Log.
     */
    public static boolean isEnabled() {
        return enabled;
    }
}

/*
 * Formats a second count as a zero-padded clock string.
 */
package com.ui;

public class TimeFormatter {
    /** Seconds as hh:mm:ss, for example 3725 gives 01:02:05. */
    public static String formatTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Hours do not wrap at 24, so 90061 gives 25:01:01.
        return String.format(java.util.Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}

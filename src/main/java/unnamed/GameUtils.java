/*
 * Helpers for a per-day integer key and for decimal rounding.
 */
package unnamed;

import java.util.Calendar;

public class GameUtils {

    /** 当天序号(年*1000+年内天数) */
    public static int currentDay() {
        Calendar calendar = Calendar.getInstance();
        // The day of year is at most 366, so keys rise every day, across year ends too.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    /** 保留 digits 位小数 */
    public static double round(double value, int digits) {
        double scale = Math.pow(10, digits);
        // E.g. round(3.14159, 2): 314.159 rounds to 314, giving 3.14; a negative digits value
        // rounds to tens, hundreds and so on.
        return Math.round(value * scale) / scale;
    }
}

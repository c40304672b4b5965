/*
 * Returns getTime(); a null date throws NullPointerException.
 */
package unnamed;

import java.util.Date;

/** A date as the tracking SDK sends it: epoch milliseconds. */
public class DateConverter {
    public static long convert(Date date) {
        return date.getTime();
    }
}

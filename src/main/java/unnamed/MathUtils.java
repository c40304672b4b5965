/*
 * Helper for exact integer division.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtils {
    /** a / b rounded half-up to the given number of decimals. */
    public static float divide(int a, int b, int scale) {
        // divide(1, 8, 2) gives 0.13, because 0.125 rounds half-up; a b of zero throws
        // ArithmeticException.
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).floatValue();
    }
}

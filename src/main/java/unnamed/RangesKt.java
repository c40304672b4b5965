/*
 * Provides static Java versions of Kotlin range and comparison helpers that build progressions and
 * clamp or compare ints.
 */
package unnamed;

class RangesKt {

    // Descending progression from the first value to the second, step -1.
    public static kotlin.ranges.IntProgression downTo(int from, int to) {
        return kotlin.ranges.IntProgression.Companion.fromClosedRange(from, to, -1);
    }

    /**
     * Half-open: rangeUntil(0, 3) is 0..2; a `to` of MIN_VALUE yields an empty range, because to -
     * 1 would overflow.
     */
    public static kotlin.ranges.IntRange rangeUntil(int from, int to) {
        return to <= Integer.MIN_VALUE ? kotlin.ranges.IntRange.Companion.getEMPTY() : new kotlin.ranges.IntRange(from, to - 1);
    }

    public static int coerceIn(int value, int minimumValue, int maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.');
        } else {
            // Example: coerceIn(15, 0, 10) is 10 and coerceIn(-3, 0, 10) is 0; min greater than
            // max throws instead.
            return value < minimumValue ? minimumValue : (value > maximumValue ? maximumValue : value);
        }
    }

    public static int minOf(int a, int b) {
        return a > b ? b : a;
    }

    public static int maxOf(int a, int b) {
        return a < b ? b : a;
    }
}

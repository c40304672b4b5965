/*
 * Returns value/max capped at 1, or 0 when either is not positive; 3 of 4 gives 0.75.
 */
package unnamed;

public class RatioCalculator {

    public float ratio(int value, int max) {
        if (max > 0 && value > 0) {
            float ratio = (float) value / max;
            if (ratio > 1) {
                ratio = 1;
            }
            return ratio;
        }
        return 0;
    }
}

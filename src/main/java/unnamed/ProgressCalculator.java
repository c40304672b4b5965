/*
 * Maps done out of total to a ratio between 0 and 1, returning 0 for non-positive inputs and
 * capping the result at 1; for example, 7 of 5 gives 1.
 */
package unnamed;

public class ProgressCalculator {
    public float computeRatio(int done, int total) {
        if (total <= 0 || done <= 0) {
            return 0;
        }
        float ratio = (float) done / total;
        if (ratio > 1) {
            ratio = 1;
        }
        return ratio;
    }
}

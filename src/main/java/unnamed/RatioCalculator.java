package unnamed;

public class RatioCalculator {

    public float ratio(int width, int height) {
        if (height > 0 && width > 0) {
            float ratio = (float) width / height;
            if (ratio > 1) {
                ratio = 1;
            }
            return ratio;
        }
        return 0;
    }
}

package unnamed;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds colors, items, counts and sizes.
 */
public class ColorScheme {

    int gravity;

    /**
     * An array of colors.
     */
    @ColorInt
    int[] colors = null;

    int minCount = 0;

    int maxCount = 0;

    boolean enabled;

    final List<ColorItem> items = new ArrayList<>();

    int textSize;

    @ColorInt
    int backgroundColor;

    int selectedIndex = -1;

    ColorItem selectedItem;

    int width;

    int height;

    int radius;

    public ColorScheme() {
    }

    /**
     * Returns the maximum count.
     *
     * @return The maximum count.
     */
    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Returns the minimum count.
     *
     * @return The minimum count.
     */
    public int getMinCount() {
        return minCount;
    }

    /**
     * Returns the radius value.
     *
     * @return The radius value.
     */
    public int getRadius() {
        return radius;
    }

    /**
     * Returns the width value.
     *
     * @return The width value.
     */
    public int getWidth() {
        return width;
    }
}

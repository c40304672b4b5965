/*
 * Thin static wrappers: isShown is View.isShown, which is true only when the view and all its
 * ancestors are visible.
 */
package unnamed;

import android.view.View;

/** Visibility and z-order of ad views for the OMID copies. */
public class ViewUtils {
    public static boolean isShown(View view) {
        return view.isShown();
    }

    public static float getZOrder(View view) {
        return view.getZ();
    }
}

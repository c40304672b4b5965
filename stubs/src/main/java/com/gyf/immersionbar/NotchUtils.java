// Stand-in for the ImmersionBar library's notch helper com.gyf.immersionbar.NotchUtils: hasNotchScreen, getNotchHeight
// (the cutout's top inset, else the status bar).
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

public class NotchUtils {
    private static DisplayCutout cutout(Activity activity) {
        // Below Android P, or before the window has insets, no notch is found; the library also
        // tries device-specific checks on those versions.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity.getWindow() == null) return null;
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    public static boolean hasNotchScreen(Activity activity) {
        return cutout(activity) != null;
    }

    public static int getNotchHeight(Activity activity) {
        DisplayCutout c = cutout(activity);
        if (c != null && c.getSafeInsetTop() > 0) return c.getSafeInsetTop();
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

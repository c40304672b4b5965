// Stand-in for the ImmersionBar library's notch helper (NotchUtils), under the obfuscated names the app calls:
// arb177y(Activity) = hasNotchScreen, G48(Activity) = getNotchHeight (the cutout's top inset, else the status bar).
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

public class EO {
    private static DisplayCutout cutout(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity.getWindow() == null) return null;
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    public static boolean arb177y(Activity activity) {
        return cutout(activity) != null;
    }

    public static int G48(Activity activity) {
        DisplayCutout c = cutout(activity);
        if (c != null && c.getSafeInsetTop() > 0) return c.getSafeInsetTop();
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

/*
 * Screen helpers that measure the status bar and the full display height, and check whether
 * something such as the soft keyboard shrinks an activity's visible area; the keyboard check
 * builds on the status bar height.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getApplicationContext()
                .getResources().getIdentifier(
                        com.support.adc.Strings.decode(""), com.support.adc.Strings.decode(""), com.support.adc.Strings.decode(""));
        // getIdentifier returns 0 when no resource matches, so the height stays 0 in that case.
        if (resourceId > 0) {
            statusBarHeight = context.getApplicationContext().getResources()
                    .getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(com.support.adc.Strings.decode(""));
        Point p = new Point();
        int sdk = Build.VERSION.SDK_INT;
        Display defaultDisplay = wm.getDefaultDisplay();
        // From API 17, getRealSize gives the full display including system decorations; older
        // versions fall back to getSize, which can leave those out.
        if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealSize(p);
        } else {
            defaultDisplay.getSize(p);
        }

        return p.y;
    }

    public static boolean isKeyboardShowing(Activity activity) {
        if (activity == null) {
            return false;
        }
        Rect r = new Rect();
        try {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;
        }
        // A visible frame that differs from the window's height minus status bar means something covers the window
        return r.height() != activity.getWindow().getDecorView().getHeight() - getStatusBarHeight(activity);
    }
}

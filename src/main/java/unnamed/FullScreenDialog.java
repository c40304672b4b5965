/*
 * Dialog that fills the screen and keeps the system bars hidden, but neither shows nor dismisses
 * while its host Activity is finishing. show and dismiss both call findActivity to reach that
 * Activity from the dialog's context, and if none is found they behave as a plain Dialog. After
 * showing, the window is stretched to match the parent, decor padding is cleared, and the
 * immersive flags are reapplied whenever system UI visibility changes.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * fullscreen dialog
 *
 */
public class FullScreenDialog extends Dialog {
    public FullScreenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        Context context = findActivity();
        if (context == null || !((Activity) context).isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        WindowManager.LayoutParams attributes;
        Context context = findActivity();
        if (context == null || !((Activity) context).isFinishing()) {
            super.show();
            attributes = getWindow().getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            return;
        }
        Window window = getWindow();
        // Clearing decor padding lets the MATCH_PARENT size reach the screen edges instead of
        // stopping at the theme's inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(attributes);

        try {
            hideSystemUi(getWindow());
            // Reapplies the flags each time the system reports a visibility change, so bars that
            // reappear, for example after a swipe, are hidden again.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> hideSystemUi(getWindow()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideSystemUi(Window window) {
        // API 19 is the first level with SYSTEM_UI_FLAG_IMMERSIVE_STICKY; on older devices or with
        // a null window nothing changes.
        if (Build.VERSION.SDK_INT >= 19 && window != null) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    protected Activity findActivity() {
        Context btContext = getContext();
        if (btContext == null) {
            return null;
        } else if (btContext instanceof Activity) {
            return (Activity) btContext;
        } else if (btContext instanceof ContextWrapper) {//Use packaging class to find activity
            Context baseContext = ((ContextWrapper) btContext).getBaseContext();
            if (baseContext == null) {
                return null;
            } else if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            }
        }

        return null;
    }
}

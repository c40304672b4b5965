/*
 * Loads drawables for a resource id, optionally under a given theme, preferring AppCompatResources
 * and falling back to ResourcesCompat. Both public methods go through loadDrawable, which tries
 * the AppCompat path first and drops to a plain Resources lookup when AppCompat classes are
 * missing or the resource is not found. The flag recording missing AppCompat classes is shared by
 * all callers in the process. An IllegalStateException is handled separately: it is answered with
 * ContextCompat only when the two contexts come from different packages.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableLoader {

    /**
     * Cleared on the first NoClassDefFoundError and never set back, so every later call skips the
     * AppCompat attempt and goes straight to ResourcesCompat.
     */
    private static volatile boolean appCompatAvailable = true;

    public static Drawable getDrawable(Context sourceContext, Context contextNeedTint, @DrawableRes int resId) {
        return loadDrawable(sourceContext, contextNeedTint, resId, null);
    }

    public static Drawable getDrawableWithTheme(Context context, @DrawableRes int resId, @Nullable Resources.Theme theme) {
        return loadDrawable(context, context, resId, theme);
    }

    private static Drawable getResourcesDrawable(Context context, @DrawableRes int resId, @Nullable Resources.Theme theme) {
        Resources resources = context.getResources();
        return ResourcesCompat.getDrawable(resources, resId, theme);
    }

    private static Drawable getAppCompatDrawable(Context context, @DrawableRes int resId,
                                                 @Nullable Resources.Theme theme) {
        // AppCompatResources takes no theme argument, so a supplied theme is applied by wrapping
        // the context in a ContextThemeWrapper.
        Context targetContext = theme != null ? new ContextThemeWrapper(context, theme) : context;
        return AppCompatResources.getDrawable(targetContext, resId);
    }

    private static Drawable loadDrawable(Context sourceContext, Context contextNeedTint,
                                         @DrawableRes int resId, @Nullable Resources.Theme theme) {
        try {
            if (appCompatAvailable) {
                return getAppCompatDrawable(contextNeedTint, resId, theme);
            }
        } catch (NoClassDefFoundError ignored) {
            appCompatAvailable = false;
        } catch (IllegalStateException e) {
            // When the source and tint contexts belong to different packages, the drawable is
            // loaded from contextNeedTint through ContextCompat; within one package the exception
            // is rethrown to the caller.
            if (!sourceContext.getPackageName().equals(contextNeedTint.getPackageName())) {
                return ContextCompat.getDrawable(contextNeedTint, resId);
            } else {
                throw e;
            }
        } catch (Resources.NotFoundException e) {
        }
        // Reached when AppCompat is disabled or absent, or the resource was not found; it uses the
        // given theme, or else the theme of contextNeedTint.
        return getResourcesDrawable(contextNeedTint, resId, theme != null ? theme : contextNeedTint.getTheme());
    }
}

// Stand-in for androidx appcompat's androidx.appcompat.content.res.AppCompatResources: the framework loads the
// drawable with the context's theme.
package androidx.appcompat.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class AppCompatResources {
    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}

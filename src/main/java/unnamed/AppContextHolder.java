/*
 * Eager singleton that keeps one shared Context for any caller that reaches it through
 * getInstance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContextHolder {
    @SuppressLint("StaticFieldLeak")

    private static AppContextHolder instance = new AppContextHolder();
    private Context context;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {

        // Keeps the application context rather than the one passed in, so an activity is not
        // retained; null clears the holder.
        this.context = context != null ? context.getApplicationContext() : null;
    }
}

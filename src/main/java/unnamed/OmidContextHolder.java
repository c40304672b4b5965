/*
 * Process-wide holder of one application context. setContext stores the application context of
 * whatever it is given, and passing null clears it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

public class OmidContextHolder {
    @SuppressLint("StaticFieldLeak")
    private static OmidContextHolder instance = new OmidContextHolder();
    private Context appContext;

    private OmidContextHolder() {}

    public static OmidContextHolder getInstance() {return instance;}

    public Context getContext() {return appContext;}

    public void setContext(Context context) {
        this.appContext = context != null ? context.getApplicationContext() : null;
    }
}

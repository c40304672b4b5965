package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContextHolder2 {
    @SuppressLint("StaticFieldLeak")
    private static AppContextHolder2 instance = new AppContextHolder2();
    private Context appContext;

    private AppContextHolder2() {}

    public static AppContextHolder2 getInstance() {return instance;}

    public Context getContext() {return appContext;}

    public void setContext(Context context) {
        this.appContext = context != null ? context.getApplicationContext() : null;
    }
}

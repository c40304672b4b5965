package unnamed;

import android.content.Context;

public class SdkInitializer3 {

    private boolean initialized;
    private static Context appContext;
    private static volatile SdkInitializer3 instance;

    private SdkInitializer3() {}

    public static SdkInitializer3 getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer3.class) {
                if (instance == null) {
                    instance = new SdkInitializer3();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        appContext = context;
        BannerAdManager.getInstance().init(context);
    }
}

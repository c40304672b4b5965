/*
 * A lazily created singleton that passes the first init call on to BannerAdManager and ignores
 * every later one.
 */
package unnamed;

import android.content.Context;

public class BannerAdInitializer {

    private boolean initialized;
    private static Context appContext;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile BannerAdInitializer instance;

    private BannerAdInitializer() {}

    public static BannerAdInitializer getInstance() {
        if (instance == null) {
            synchronized (BannerAdInitializer.class) {
                if (instance == null) {
                    instance = new BannerAdInitializer();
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

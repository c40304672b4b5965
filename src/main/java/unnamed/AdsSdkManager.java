/*
 * Loads the local config before starting the banner manager, then sets initialized. The flag is
 * volatile, so other threads see it once init has finished.
 */
package unnamed;

import android.content.Context;

/** Start-up of the ad layer: the placement facade and the local SDK config. */
public class AdsSdkManager {
    private volatile boolean initialized;

    public void init(Context context) {
        AdConfigSource.loadJson(context);
        BannerAdManager.getInstance().init(context);
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}

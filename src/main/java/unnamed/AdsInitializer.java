/*
 * Static entry point that hands initialization, and the check for it, to one shared AdsSdkManager,
 * always passing the application context rather than the caller's context.
 */
package unnamed;

import android.content.Context;

/**
 * 初始化入口
 */
public final class AdsInitializer {

    private static AdsSdkManager manager = new AdsSdkManager();

    /**
     * 初始化
     */
    public static void init(Context context) {
        manager.init(context.getApplicationContext());
    }

    /**
     * 是否已初始化
     */
    public static boolean isInitialized() {
        return manager.isInitialized();
    }
}

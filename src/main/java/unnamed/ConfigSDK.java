/*
 * getInstance builds a new object on each call; getSdkInfo pairs the package name with its version
 * name from AppInfo.
 */
package unnamed;

import android.content.Context;

/** The app facts the ad SDK config logs. */
public class ConfigSDK {
    private final Context context;

    private ConfigSDK(Context context) {
        this.context = context;
    }

    public static ConfigSDK getInstance(Context context) {
        return new ConfigSDK(context);
    }

    public SdkInfo getSdkInfo() {
        return new SdkInfo(context.getPackageName(), AppInfo.getVersionName(context, context.getPackageName()));
    }
}

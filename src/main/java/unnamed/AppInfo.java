/*
 * Reads an installed package's version code and version name through the PackageManager, returning
 * 0 or an empty string when the package cannot be looked up.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

/** Version of an installed package. */
public class AppInfo {
    /**
     * Any lookup failure, including a package that is not installed, becomes null here.
     */
    private static PackageInfo info(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = info(context, packageName);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = info(context, packageName);
        return info == null ? "" : info.versionName;
    }
}

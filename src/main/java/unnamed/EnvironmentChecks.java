/*
 * Asks PackageManager for the package info; any exception, such as NameNotFoundException for a
 * missing package, gives false.
 */
package unnamed;

import android.content.Context;

/** Whether a package the ad SDK needs is installed. */
public class EnvironmentChecks {
    public static boolean isAvailable(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

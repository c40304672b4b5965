/*
 * Checks whether the app's own package holds a given permission, and returns false rather than
 * throwing on any failure.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {
   static {
      StringDecoder.decode("");
      StringDecoder.decode("");
      StringDecoder.decode("");
      StringDecoder.decode("");
   }

   /**
    * A missing package manager, a missing package name and any exception all count as not granted,
    * so callers see true only for a confirmed grant.
    */
   public static boolean hasPermission(Context context, String permission) {
      try {
         PackageManager packageManager = context.getPackageManager();
         String packageName = context.getPackageName();
         if (packageManager != null && packageName != null) {
            // 0 is PackageManager.PERMISSION_GRANTED
            if (packageManager.checkPermission(permission, packageName) != 0) {
               DebugLog.debug(StringDecoder.decode("") + permission + StringDecoder.decode(""));
               return false;
            } else {
               return true;
            }
         } else {
            // Reached when either the package manager or the package name is null, before any
            // permission lookup.
            DebugLog.debug(StringDecoder.decode(""));
            return false;
         }
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }
}

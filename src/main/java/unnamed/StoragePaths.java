/*
 * Builds a cache directory path under external storage or the app's OBB directory. initDirectory
 * sets cachedDirectory from the OBB directory, falling back to the external storage root when that
 * path is empty, and below Honeycomb to fallbackPath. getCachedDirectory returns fallbackPath
 * until a value has been set. Path pieces come from AdTextLookup.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.support.ads.AdTextLookup;

import java.io.File;

public class StoragePaths {
    static {
        // results not used
        AdTextLookup.get("");
        AdTextLookup.get("");
        AdTextLookup.get("");
        AdTextLookup.get("");
    }

    /**
     * Read once at class load, and the three derived paths below are computed from it at the same
     * time.
     */
    private final static String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
    private final static String cachePath = externalStoragePath + AdTextLookup.get("") + AdTextLookup.get("");
    private final static String fallbackPath = externalStoragePath + AdTextLookup.get("") + AdTextLookup.get("");
    private final static String backupPath = externalStoragePath + AdTextLookup.get("") + AdTextLookup.get("");

    private static String cachedDirectory = null;

    private static String obbPath = null;

    private static final String cacheSubdir = AdTextLookup.get("");

    private static String getObbDirectory(Context context) {
        // The result is kept in obbPath. A null result is looked up again on the next call,
        // because isEmpty treats null as empty. Below Honeycomb the stored null is returned
        // without a lookup.
        if (TextUtils.isEmpty(obbPath) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            File file = null;
            try {
                // Any Throwable from getObbDir is printed and treated as having no OBB directory.
                file = context.getApplicationContext().getObbDir();
            } catch (Throwable th) {
                th.printStackTrace();
            }

            obbPath = (file != null) ? file.getAbsolutePath() : null;
        }
        return obbPath;
    }

    public static String getCachedDirectory() {
        // Falls back to fallbackPath only when initDirectory has not yet set a value.
        if (cachedDirectory == null) {
            cachedDirectory = fallbackPath;
        }
        return cachedDirectory;
    }

    public static void initDirectory(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            String root = getObbDirectory(context);
            if (TextUtils.isEmpty(root)) {
                root = externalStoragePath;
            }

            String cacheFile = root + cacheSubdir + AdTextLookup.get("");
            cachedDirectory = root + cacheSubdir + AdTextLookup.get("");
            String backupFile = root + cacheSubdir + AdTextLookup.get("");

        } else {
            cachedDirectory = fallbackPath;
        }
    }
}

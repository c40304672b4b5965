/*
 * Builds a read-only string map from the names of files in one external-storage directory and
 * answers getString and getBoolean lookups from it. getInstance lazily creates a PackageConfig,
 * whose constructor derives a package name from the class loader's description, builds the
 * directory path from it and scans that directory once, so files added later are not seen. Each
 * file name either splits into a key and value or becomes a key mapped to defaultValue, and names
 * containing nameFilter are skipped.
 */
package unnamed;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.CheckResult;

import dalvik.system.PathClassLoader;

import java.io.File;

public class AppStorageConfig {
    /**
     * Stored for any scanned name that has no separator strictly inside it.
     */
    public static String defaultValue;

    private final static String packageSegment;
    private final static String dirSegment;
    private final static String pathEndMarker;

    /**
     * File names containing this text are left out of the map.
     */
    private static String nameFilter;
    private static String nameSeparator;
    private static PackageConfig instance;

    static {
        // Resolved once at class load; the results kept shape the path marker in
        // resolvePackageName and the name rules in scanDirectory.
        StorageStrings.resolve("");
        StorageStrings.resolve("");
        StorageStrings.resolve("");
        dirSegment = StorageStrings.resolve("");
        packageSegment = StorageStrings.resolve("");
        StorageStrings.resolve("");
        pathEndMarker = StorageStrings.resolve("");
        nameFilter = StorageStrings.resolve("");
        nameSeparator = StorageStrings.resolve("");
        defaultValue = StorageStrings.resolve("");
        StorageStrings.resolve("");
    }

    @CheckResult
    public static boolean getBoolean(String name) {
        return getInstance().getBoolean(name);
    }

    /**
     * Null or empty gives false; otherwise the trimmed text must equal "true" ignoring case, so "
     * TRUE " gives true and "yes" gives false.
     */
    public static boolean parseBoolean(String str) {
        return !TextUtils.isEmpty(str) && Boolean.parseBoolean(str.trim());
    }

    /**
     * The first call builds the instance and so runs the one-time directory scan.
     */
    public static PackageConfig getInstance() {
        if (instance == null) {
            instance = new PackageConfig();
        }
        return instance;
    }

    /**
     * Returns an empty string unless the loader is a PathClassLoader whose description contains
     * both the separator-wrapped segment marker and pathEndMarker.
     */
    private static String resolvePackageName() {
        String result = "";
        ClassLoader classLoader = PackageConfig.class.getClassLoader();
        if (classLoader instanceof PathClassLoader) {
            String pathListInfo = classLoader.toString();
            if (!TextUtils.isEmpty(pathListInfo)) {
                String marker = File.separator + packageSegment + File.separator + dirSegment + File.separator;
                // start points just past the marker, or is -1 when the marker is missing.
                int start = pathListInfo.indexOf(marker) < 0 ? -1 : pathListInfo.indexOf(marker) + marker.length();
                int end = pathListInfo.indexOf(pathEndMarker);
                if (start >= 0 && start < pathListInfo.length() && end >= 0 && end < pathListInfo.length()) {
                    // If pathEndMarker appears before the marker ends, substring throws, and the
                    // catch in init falls back to an empty File.
                    String middleStr = pathListInfo.substring(start, end);
                    char[] chars = middleStr.toCharArray();
                    int newStart = 0;
                    int newEnd = middleStr.length();
                    boolean tag = false;
                    if (chars != null && chars.length > 0) {
                        char c;
                        int topDotCount = 0;
                        int len = chars.length;
                        // Keeps the run that ends at the first non-letter after a second dot,
                        // dropping everything up to the last non-letter, non-dot character seen
                        // before that dot. Example: "1-com.app.game-2" moves newStart past '1' and
                        // '-', sets tag at the second dot and stops at the final '-', giving
                        // "com.app.game".
                        for (int i = 0; i < len; i++) {
                            c = chars[i];
                            if (!isLowerAsciiLetter(c)) {
                                if (c == '.') {
                                    topDotCount++;
                                    if (topDotCount > 1) {
                                        tag = true;
                                        continue;
                                    }
                                } else if (tag) {
                                    newEnd = i;
                                    break;
                                } else {
                                    newStart = i+1;
                                }
                            }
                        }
                        result = middleStr.substring(newStart,newEnd);
                    } else {
                        result = middleStr;
                    }
                }
            }
        }
        return result;
    }

    private static boolean isLowerAsciiLetter(char c) {
        boolean result = false;
        if (c >= 'a' && c <= 'z') {
            result = true;
        }
        return result;
    }

    public static String getString(String name) {
        return getInstance().getString(name);
    }

    public static class PackageConfig {
        private String packageName;

        private String storagePath;
        private Bundle values;
        private File storageDir = null;

        private PackageConfig() {
            values = new Bundle();
            init();
        }

        private void init() {
            try {
                packageName = TextUtils.isEmpty(packageName) ? resolvePackageName() : packageName;
                // The path is the external storage root, two resolved segments, the package name
                // and a third segment, each followed by a separator; an empty package name leaves
                // an empty segment.
                storagePath = Environment.getExternalStorageDirectory() + File.separator + StorageStrings.resolve("") +
                        File.separator + StorageStrings.resolve("") + File.separator + packageName +File.separator+StorageStrings.resolve("")+ File.separator;
                storageDir = new File(storagePath);
            } catch (Exception e) {
                e.printStackTrace();
                storageDir = new File("");
            }
            scanDirectory(storageDir);
        }

        private void scanDirectory(File storageDir) {
            if (storageDir != null && storageDir.isDirectory() && storageDir.exists()) {
                File[] files = storageDir.listFiles();
                String[] nameSplit;
                if (files != null && files.length != 0) {
                    for (File file : files) {
                        if (file != null) {
                            String name = file.getName();
                            if(!name.contains(nameFilter)) {
                                // A separator strictly inside the name yields a key and a value,
                                // while one at either end or none stores the whole name with
                                // defaultValue. split reads the separator as a regular expression,
                                // and a name that gives other than two parts is dropped.
                                if(name.contains(nameSeparator) && (name.indexOf(nameSeparator)>0) && (name.indexOf(nameSeparator)<name.length()-1)) {
                                    nameSplit = name.split(nameSeparator);
                                    if(nameSplit.length==2) {
                                        // A later file with the same key overwrites an earlier
                                        // one.
                                        values.putString(nameSplit[0], nameSplit[1]);
                                    }
                                }
                                else {
                                    values.putString(name, defaultValue);
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * A missing key gives null, which parseBoolean turns into false.
         */
        public boolean getBoolean(String name) {
            return parseBoolean(getString(name));
        }

        public String getString(String name) {
            String result;
            if (values == null) {
                result = null;
            } else {
                result = values.getString(name);
            }
            return result;
        }
    }
}

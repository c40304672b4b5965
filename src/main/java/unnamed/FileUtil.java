/*
 * Splits a full path into directory and file name for FileUtils, and creates directories.
 */
package unnamed;

import java.io.File;

/** Whole-path text files, handed on to {@link FileUtils} (directory + name). */
public class FileUtil {
    public static void ensureDir(String dir) {
        new File(dir).mkdirs();
    }

    public static String readText(String path) {
        File file = new File(path);
        // E.g. "/data/lv/a.txt" becomes the directory "/data/lv/", with the separator appended,
        // and the name "a.txt".
        return FileUtils.readFile(file.getParent() + File.separator, file.getName(), false);
    }

    public static boolean writeText(String text, String path) {
        File file = new File(path);
        return FileUtils.writeFile(file.getParent() + File.separator, file.getName(), text, false);
    }
}

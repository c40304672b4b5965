/*
 * Instance wrappers over java.io.File for length, existence and building a File from a path.
 */
package unnamed;

import java.io.File;

class FileHelper {
    public long getFileLength(File f){
        return f.length();
    }
    public boolean fileExists(File f){
        return f.exists();
    }
    public File createFile(String path){
        return new File(path);
    }
}

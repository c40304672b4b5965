/*
 * Holds a File through the generic HolderBase and adds nothing of its own.
 */
package unnamed;

import java.io.File;

public class FileWrapper extends HolderBase<File> {

    public FileWrapper(File targetObj) {
        super(targetObj);
    }

}

/*
 * Glide encoder that copies an InputStream into a file through a 64 KiB byte array borrowed from
 * an ArrayPool. It returns true only when every byte is written and the file stream closes
 * cleanly. An IOException is logged only when debug logging is enabled and yields false. The
 * buffer goes back to the pool in every case, and the input stream is left open for the caller.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamToFileEncoder implements com.bumptech.glide.load.Encoder<InputStream> {

    private final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool bitmapPool;

    public StreamToFileEncoder(com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }



    @Override
    public boolean encode(@NonNull InputStream data, @NonNull File file, @NonNull com.bumptech.glide.load.Options options) {
        byte[] buffer = bitmapPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int read;
            while ((read = data.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            // Closing inside the try lets a failed flush count as a failure; the second close in
            // finally then has no effect.
            os.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
            // Returned exactly once, even after an error, so the pooled array is not leaked.
            bitmapPool.put(buffer);
        }
        return success;
    }
}

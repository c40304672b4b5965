/*
 * Declares a GIF decoder over a ByteBuffer of data. It exposes dimensions, frame and loop counts,
 * and a current frame index moved by advance and resetFrame. getNextFrame may return null.
 * BitmapProvider pairs each obtain call for bitmaps, byte arrays and int arrays with a matching
 * release call.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface GifDecoder {
    int getWidth();
    int getHeight();

    @NonNull
    ByteBuffer getData();
    int getCurrentIndex();

    @Nullable
    Bitmap getNextFrame();


    void resetFrame();

    int getLoopCount();

    int getFrameCount();

    void advance();


    interface BitmapProvider {

        @NonNull
        Bitmap obtainBitmap(int width, int height, @NonNull Bitmap.Config config);

        void releaseBitmap(@NonNull Bitmap bitmap);


        @NonNull
        byte[] obtainByteArray(int size);

        void releaseByteArray(@NonNull byte[] bytes);

        @NonNull
        int[] obtainIntArray(int size);

        void releaseIntArray(@NonNull int[] array);

    }
    void clear();
    void setBitmapConfig(@NonNull Bitmap.Config config);
}

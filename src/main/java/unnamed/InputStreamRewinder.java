/*
 * Lets Glide read the start of an image stream more than once. The stream is wrapped in a
 * pooled-buffer RecyclableBufferedInputStream and marked at construction. rewind resets to that
 * mark, and close releases the buffer back to the ArrayPool. The Factory creates one rewinder per
 * stream, all sharing its pool.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamRewinder implements Rewinder<InputStream> {
    private final RecyclableBufferedInputStream bufferedStream;

    public static final class Factory implements Rewinder.Factory<InputStream> {
        private final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool bitmapPool;

        public Factory(com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool pool) {
            this.bitmapPool = pool;
        }

        @Override
        @NonNull
        public Rewinder<InputStream> build(InputStream inputStream) {
            return new InputStreamRewinder(inputStream, this.bitmapPool);
        }

        @Override
        @NonNull
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }
    }

    InputStreamRewinder(InputStream inputStream, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool pool) {
        this.bufferedStream = new RecyclableBufferedInputStream(inputStream, pool);
        // mark 5 MB so the stream can be rewound
        this.bufferedStream.mark(5242880);
    }

    @Override
    public void close() {
        this.bufferedStream.release();
    }

    @Override
    @NonNull
    public InputStream rewind() throws IOException {
        // Reset fails with an IOException once more than the mark limit has been read past the
        // mark.
        this.bufferedStream.reset();
        return this.bufferedStream;
    }
}

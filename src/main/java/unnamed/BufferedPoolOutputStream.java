package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A specialized {@link OutputStream} that writes data into a fixed sized (default 64kb) byte[] to reduce repeated possible
 * slow or blocking writes to an underlying OutputStream. If writes fill the buffer, it is written out to the underlying
 * {@link OutputStream} immediately and the buffer is reset.
 *
 * <p>
 *     Similar to {@link java.io.BufferedOutputStream} but uses a pool of byte[] to avoid the need to allocate and garbage
 *     collect the underlying byte[] repeatedly.
 * </p>
 */
public final class BufferedPoolOutputStream extends OutputStream {
    @NonNull
    private final OutputStream out;
    private int count;
    private byte[] buffer;
    private com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool bitmapPool;

    /**
     * @param out to wrap with a buffer
     * @param bitmapPool to obtain a buffer if required from.
     */
    public BufferedPoolOutputStream(@NonNull OutputStream out, @NonNull com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool bitmapPool) {
        this(out, bitmapPool, 65536 /*size*/);
    }

    private void flushIfFull() throws IOException {
        if (count == buffer.length) {
            flushBuffer();
        }
    }

    private void releaseBuffer() {
        if (this.buffer != null) {
            bitmapPool.put(buffer);
            this.buffer = null;
        }
    }

    /**
     * Writes the buffered bytes to the underlying stream and resets the count.
     */
    private void flushBuffer() throws IOException {
        if (count > 0) {
            out.write(buffer, 0, count);
            count = 0;
        }
    }

    /**
     * Flushes and closes the underlying stream, then returns the buffer to the pool.
     */
    @Override
    public void close() throws IOException {
        try {
            flush();
        } finally {
            out.close();
        }
        releaseBuffer();
    }

    /**
     * Flushes the in-memory buffer to the underlying stream and flushes the underlying stream.
     */
    @Override
    public void flush() throws IOException {
        flushBuffer();
        out.flush();
    }

    @Override
    public void write(int oneByte) throws IOException {
        buffer[count++] = (byte) oneByte;
        flushIfFull();
    }

    /**
     * Visible for testing
     */
    @VisibleForTesting
    BufferedPoolOutputStream(@NonNull OutputStream out, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool bitmapPool, int bufSize) {
        this.out = out;
        this.bitmapPool = bitmapPool;
        this.buffer = this.bitmapPool.get(bufSize, byte[].class);
    }

    @Override
    public void write(@NonNull byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    @Override
    public void write(@NonNull byte[] buffer, int offset, int length) throws IOException {
        int numBytesWritten = 0;
        do {
            int numBytesToWrite = length - numBytesWritten;
            int writeOffset = offset + numBytesWritten;
            if (count == 0 && numBytesToWrite >= this.buffer.length) {
                out.write(buffer, writeOffset, numBytesToWrite);
                return;
            }

            int numBytes = Math.min(numBytesToWrite, this.buffer.length - count);
            System.arraycopy(buffer, writeOffset, this.buffer, count, numBytes);
            count += numBytes;
            numBytesWritten += numBytes;
            flushIfFull();
        } while (numBytesWritten < length);
    }
}

package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The GifDecoder: reads a GIF's header, colour tables and frames, and renders frame by frame (LZW image data,
 * interlacing, transparency, disposal), with the bitmaps and arrays taken from a BitmapProvider.
 */
public class StandardGifDecoder implements GifDecoder {
    private static final int MAX_STACK_SIZE = 4096;

    private final BitmapProvider provider;
    private final ByteBuffer data;
    private final List<Frame> frames = new ArrayList<>();
    private int width;
    private int height;
    private int loopCount = 1;
    private int[] globalColorTable;
    private int[] canvas;
    private int[] previousCanvas;
    private int currentIndex = -1;
    private int renderedIndex = -1;
    private Bitmap.Config config = Bitmap.Config.ARGB_8888;

    private static final class Frame {
        int x, y, w, h, dispose, transIndex = -1, dataPosition;
        boolean interlace;
        int[] colorTable;
    }

    public StandardGifDecoder(@NonNull BitmapProvider provider, @NonNull ByteBuffer data) {
        this.provider = provider;
        this.data = data.asReadOnlyBuffer();
        this.data.order(ByteOrder.LITTLE_ENDIAN);
        readContents();
    }

    private void readContents() {
        ByteBuffer in = data.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        byte[] signature = new byte[6];
        in.get(signature);
        if (!new String(signature).startsWith("GIF")) {
            throw new IllegalArgumentException("Not a GIF");
        }
        width = in.getShort() & 0xFFFF;
        height = in.getShort() & 0xFFFF;
        int packed = in.get() & 0xFF;
        in.get(); // background colour index
        in.get(); // pixel aspect ratio
        if ((packed & 0x80) != 0) {
            globalColorTable = readColorTable(in, 2 << (packed & 7));
        }
        Frame pending = new Frame();
        while (in.hasRemaining()) {
            int code = in.get() & 0xFF;
            if (code == 0x2C) {
                pending.x = in.getShort() & 0xFFFF;
                pending.y = in.getShort() & 0xFFFF;
                pending.w = in.getShort() & 0xFFFF;
                pending.h = in.getShort() & 0xFFFF;
                int flags = in.get() & 0xFF;
                pending.interlace = (flags & 0x40) != 0;
                pending.colorTable = (flags & 0x80) != 0 ? readColorTable(in, 2 << (flags & 7)) : globalColorTable;
                pending.dataPosition = in.position();
                in.get(); // LZW minimum code size
                skipBlocks(in);
                frames.add(pending);
                pending = new Frame();
            } else if (code == 0x21) {
                int label = in.get() & 0xFF;
                if (label == 0xF9) {
                    in.get(); // block size
                    int flags = in.get() & 0xFF;
                    pending.dispose = (flags >> 2) & 7;
                    in.getShort(); // delay
                    int transIndex = in.get() & 0xFF;
                    pending.transIndex = (flags & 1) != 0 ? transIndex : -1;
                    skipBlocks(in);
                } else if (label == 0xFF) {
                    byte[] app = new byte[in.get() & 0xFF];
                    in.get(app);
                    if (new String(app).equals("NETSCAPE2.0")) {
                        int size = in.get() & 0xFF;
                        int start = in.position();
                        if (size >= 3 && in.get() == 1) {
                            loopCount = in.getShort() & 0xFFFF;
                        }
                        in.position(start + size);
                    }
                    skipBlocks(in);
                } else {
                    skipBlocks(in);
                }
            } else {
                break; // 0x3B trailer, or bytes that are no block
            }
        }
    }

    private static int[] readColorTable(ByteBuffer in, int size) {
        int[] table = new int[size];
        for (int i = 0; i < size; i++) {
            table[i] = 0xFF000000 | (in.get() & 0xFF) << 16 | (in.get() & 0xFF) << 8 | (in.get() & 0xFF);
        }
        return table;
    }

    private static void skipBlocks(ByteBuffer in) {
        int size;
        while ((size = in.get() & 0xFF) > 0) {
            in.position(in.position() + size);
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @NonNull
    @Override
    public ByteBuffer getData() {
        return data;
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void advance() {
        currentIndex = frames.isEmpty() ? -1 : (currentIndex + 1) % frames.size();
    }

    @Override
    public void resetFrame() {
        currentIndex = -1;
    }

    @Override
    public int getLoopCount() {
        return loopCount;
    }

    @Override
    public int getFrameCount() {
        return frames.size();
    }

    @Override
    public void setBitmapConfig(@NonNull Bitmap.Config config) {
        this.config = config;
    }

    @Override
    public void clear() {
        canvas = null;
        previousCanvas = null;
        renderedIndex = -1;
        currentIndex = -1;
    }

    /** The frame at the current index (call advance() first), drawn over the frames before it. */
    @Nullable
    @Override
    public Bitmap getNextFrame() {
        if (currentIndex < 0 || currentIndex >= frames.size()) {
            return null;
        }
        if (canvas == null || currentIndex <= renderedIndex) {
            canvas = new int[width * height];
            renderedIndex = -1;
        }
        while (renderedIndex < currentIndex) {
            renderFrame(++renderedIndex);
        }
        Bitmap bitmap = provider.obtainBitmap(width, height, config);
        bitmap.setPixels(canvas, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private void renderFrame(int index) {
        if (index > 0) {
            Frame previous = frames.get(index - 1);
            if (previous.dispose == 2) {
                for (int row = previous.y; row < Math.min(previous.y + previous.h, height); row++) {
                    Arrays.fill(canvas, row * width + previous.x, row * width + Math.min(previous.x + previous.w, width), 0);
                }
            } else if (previous.dispose == 3 && previousCanvas != null) {
                System.arraycopy(previousCanvas, 0, canvas, 0, canvas.length);
            }
        }
        Frame frame = frames.get(index);
        if (frame.dispose == 3) {
            previousCanvas = canvas.clone();
        }
        byte[] pixels = decodePixels(frame);
        int pass = 1;
        int step = 8;
        int line = 0;
        for (int i = 0; i < frame.h; i++) {
            int row = i;
            if (frame.interlace) {
                while (line >= frame.h && pass < 4) {
                    pass++;
                    line = pass == 2 ? 4 : pass == 3 ? 2 : 1;
                    step = pass == 2 ? 8 : pass == 3 ? 4 : 2;
                }
                row = line;
                line += step;
            }
            int y = frame.y + row;
            if (y >= height) {
                continue;
            }
            for (int col = 0; col < frame.w && frame.x + col < width; col++) {
                int colorIndex = pixels[i * frame.w + col] & 0xFF;
                if (colorIndex != frame.transIndex && frame.colorTable != null && colorIndex < frame.colorTable.length) {
                    canvas[y * width + frame.x + col] = frame.colorTable[colorIndex];
                }
            }
        }
    }

    /** LZW-decodes a frame's colour indexes, row after row as stored. */
    private byte[] decodePixels(Frame frame) {
        ByteBuffer in = data.duplicate();
        in.position(frame.dataPosition);
        int minCodeSize = in.get() & 0xFF;
        byte[] block = provider.obtainByteArray(255);
        int pixelCount = frame.w * frame.h;
        byte[] pixels = new byte[pixelCount];
        short[] prefix = new short[MAX_STACK_SIZE];
        byte[] suffix = new byte[MAX_STACK_SIZE];
        byte[] stack = new byte[MAX_STACK_SIZE + 1];
        int clear = 1 << minCodeSize;
        int endOfData = clear + 1;
        int available = clear + 2;
        int codeSize = minCodeSize + 1;
        int codeMask = (1 << codeSize) - 1;
        for (int code = 0; code < clear; code++) {
            suffix[code] = (byte) code;
        }
        int oldCode = -1;
        int first = 0;
        int top = 0;
        int bits = 0;
        int datum = 0;
        int blockSize = 0;
        int blockIndex = 0;
        int pixel = 0;
        while (pixel < pixelCount) {
            while (bits < codeSize) {
                if (blockIndex == blockSize) {
                    blockSize = in.get() & 0xFF;
                    if (blockSize == 0) {
                        provider.releaseByteArray(block);
                        return pixels;
                    }
                    in.get(block, 0, blockSize);
                    blockIndex = 0;
                }
                datum |= (block[blockIndex++] & 0xFF) << bits;
                bits += 8;
            }
            int code = datum & codeMask;
            datum >>= codeSize;
            bits -= codeSize;
            if (code == clear) {
                codeSize = minCodeSize + 1;
                codeMask = (1 << codeSize) - 1;
                available = clear + 2;
                oldCode = -1;
                continue;
            }
            if (code == endOfData || code > available) {
                break;
            }
            if (oldCode == -1) {
                pixels[pixel++] = suffix[code];
                oldCode = code;
                first = code;
                continue;
            }
            int inCode = code;
            if (code == available) {
                stack[top++] = (byte) first;
                code = oldCode;
            }
            while (code >= clear) {
                stack[top++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code] & 0xFF;
            stack[top++] = (byte) first;
            if (available < MAX_STACK_SIZE) {
                prefix[available] = (short) oldCode;
                suffix[available] = (byte) first;
                available++;
                if ((available & codeMask) == 0 && available < MAX_STACK_SIZE) {
                    codeSize++;
                    codeMask += available;
                }
            }
            oldCode = inCode;
            while (top > 0 && pixel < pixelCount) {
                pixels[pixel++] = stack[--top];
            }
        }
        provider.releaseByteArray(block);
        return pixels;
    }
}

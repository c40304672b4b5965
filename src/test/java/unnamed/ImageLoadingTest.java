package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
    private static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF, WHITE = 0xFFFFFFFF;

    @Test
    public void gifDecoderDecodesTwoFrames() throws Exception {
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        gif.write("GIF89a".getBytes());
        gif.write(new byte[]{2, 0, 2, 0, (byte) 0x81, 0, 0});
        gif.write(new byte[]{(byte) 0xFF, 0, 0, 0, (byte) 0xFF, 0, 0, 0, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
        gif.write(new byte[]{0x21, (byte) 0xFF, 11});
        gif.write("NETSCAPE2.0".getBytes());
        gif.write(new byte[]{3, 1, 0, 0, 0});
        // frame 1: red green / blue white
        writeFrame(gif, 0, 4, 0, 1, 4, 2, 3, 5);
        // frame 2: colour 0 is transparent, only the bottom right pixel (blue) covers frame 1
        writeFrame(gif, 1, 4, 0, 0, 4, 0, 2, 5);
        gif.write(0x3B);

        GifDecoder decoder = new StandardGifDecoder(new Provider(), ByteBuffer.wrap(gif.toByteArray()));
        assertEquals(2, decoder.getWidth());
        assertEquals(2, decoder.getFrameCount());
        assertEquals(0, decoder.getLoopCount());

        decoder.advance();
        assertPixels(decoder.getNextFrame(), RED, GREEN, BLUE, WHITE);
        decoder.advance();
        assertEquals(1, decoder.getCurrentIndex());
        assertPixels(decoder.getNextFrame(), RED, GREEN, BLUE, BLUE);
        decoder.advance();
        assertEquals(0, decoder.getCurrentIndex());
        assertPixels(decoder.getNextFrame(), RED, GREEN, BLUE, WHITE);
    }

    @Test
    public void assetUriLoaderOpensAsset() throws Exception {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        String path = "res/shaders/" + assets.list("res/shaders")[0];
        ModelLoader<Uri, InputStream> loader = new AssetUriLoader.AssetStreamFactory(assets).build(new MultiModelLoaderFactory());
        Uri uri = Uri.parse("file:///android_asset/" + path);
        assertTrue(loader.handles(uri));
        assertFalse(loader.handles(Uri.parse("file:///sdcard/" + path)));

        ModelLoader.LoadData<InputStream> loadData = loader.buildLoadData(uri, 10, 10, new Options());
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        loadData.fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream data) {
                try {
                    read.write(data.readAllBytes());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onLoadFailed(Exception e) {
                throw new AssertionError(e);
            }
        });
        loadData.fetcher.cleanup();

        try (InputStream expected = assets.open(path)) {
            assertArrayEquals(expected.readAllBytes(), read.toByteArray());
        }
        assertTrue(read.size() > 0);
    }

    @Test
    public void bitmapTargetShowsTheBitmap() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);

        new BitmapImageTarget(view).onResourceReady(bitmap, null);

        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    private static void writeFrame(ByteArrayOutputStream gif, int transparentFlag, int... codes) throws Exception {
        gif.write(new byte[]{0x21, (byte) 0xF9, 4, (byte) transparentFlag, 10, 0, 0, 0});
        gif.write(new byte[]{0x2C, 0, 0, 0, 0, 2, 0, 2, 0, 0, 2});
        // 3-bit LZW codes, least significant bit first, in one sub-block
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        int bits = 0;
        int acc = 0;
        for (int code : codes) {
            acc |= code << bits;
            for (bits += 3; bits >= 8; bits -= 8, acc >>= 8) {
                packed.write(acc & 0xFF);
            }
        }
        if (bits > 0) {
            packed.write(acc);
        }
        gif.write(packed.size());
        gif.write(packed.toByteArray());
        gif.write(0);
    }

    private static void assertPixels(Bitmap frame, int... colors) {
        assertEquals(colors[0], frame.getPixel(0, 0));
        assertEquals(colors[1], frame.getPixel(1, 0));
        assertEquals(colors[2], frame.getPixel(0, 1));
        assertEquals(colors[3], frame.getPixel(1, 1));
    }

    private static final class Provider implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void releaseBitmap(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void releaseByteArray(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void releaseIntArray(int[] array) {
        }
    }
}

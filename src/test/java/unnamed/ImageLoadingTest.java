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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
    @Test
    public void assetUriLoaderOpensAsset() throws Exception {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        // Uses whichever file is listed first under res/shaders; the folder must hold at least one
        // file, or the [0] index throws.
        String path = "res/shaders/" + assets.list("res/shaders")[0];
        ModelLoader<Uri, InputStream> loader = new AssetUriLoader.AssetStreamFactory(assets).build(new MultiModelLoaderFactory());
        Uri uri = Uri.parse("file:///android_asset/" + path);
        assertTrue(loader.handles(uri));
        // The same path under another root must be refused, so the loader must look at the asset
        // prefix and not only at the file name.
        assertFalse(loader.handles(Uri.parse("file:///sdcard/" + path)));

        ModelLoader.LoadData<InputStream> loadData = loader.buildLoadData(uri, 10, 10, new Options());
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        // The bytes are checked only after loadData returns, so the test relies on the stream
        // arriving before then; a failure in either callback becomes an AssertionError.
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
        // Guards against an empty asset, where two equal empty arrays would prove nothing.
        assertTrue(read.size() > 0);
    }

    @Test
    public void bitmapTargetShowsTheBitmap() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);

        new BitmapImageTarget(view).onResourceReady(bitmap, null);

        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }
}

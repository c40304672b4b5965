package unnamed;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;

import java.io.InputStream;

/**
 * Loads data from assets using an {@link android.content.res.AssetManager}.
 *
 * <p>This loader supports paths with directories in them.
 *
 * @param <Data> The type of data (file descriptor or stream) to be loaded.
 */
public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {

    private static final int assetPrefixLength = ("file:///android_asset/").length();

    private final AssetManager assetManager;
    private final AssetFetcherFactory<Data> fetcherFactory;

    /**
     * Used to build an {@link DataFetcher} for the requested data type.
     *
     * <p>This class will be different depending on the data type you are loading.
     *
     * @param <Data> The type that loads from {@link Uri}s.
     * @see AssetFileDescriptorFactory
     * @see AssetStreamFactory
     */
    public interface AssetFetcherFactory<Data> {
        DataFetcher<Data> buildFetcher(AssetManager assetManager, String path);
    }

    public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> factory) {
        this.assetManager = assetManager;
        fetcherFactory = factory;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
        final String assetPath = model.toString().substring(assetPrefixLength);
        return new LoadData<>(new ObjectKey(model), fetcherFactory.buildFetcher(assetManager,
                assetPath));
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        return "file".equals(model.getScheme()) && !model.getPathSegments().isEmpty()
                && "android_asset".equals(model.getPathSegments().get(0));
    }

    /**
     * Factory for producing {@link InputStream}s from {@link Uri}s.
     */
    public static class AssetStreamFactory implements ModelLoaderFactory<Uri, InputStream>,
            AssetFetcherFactory<InputStream> {
        private final AssetManager assetManager;

        public AssetStreamFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public DataFetcher<InputStream> buildFetcher(AssetManager assetManager, String path) {
            return new AssetStreamLoader(assetManager, path);
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new AssetUriLoader<>(assetManager, this);
        }

    }

    /**
     * Factory for producing {@link ParcelFileDescriptor}s from {@link Uri}s.
     */
    public static class AssetFileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
            AssetFetcherFactory<ParcelFileDescriptor> {
        private final AssetManager assetManager;

        public AssetFileDescriptorFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> buildFetcher(AssetManager assetManager, String path) {
            return new AssetFileDescriptorFetcher(assetManager, path);
        }

        @Override
        @NonNull
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new AssetUriLoader<>(assetManager, this);
        }

    }
}

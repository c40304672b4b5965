package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import java.io.InputStream;

public class UriModelLoader implements ModelLoader<Uri, InputStream> {
    private final Context appContext;

    public UriModelLoader(Context context) {
        // Do not hold onto the context.
        appContext = context.getApplicationContext();
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri checkUri, int width, int height,
        @NonNull Options options) {
        if (!ContentUriChecker.isThumbnailSize(width, height)) return null;
        if (!isNoTimeout(options)) return null;
        return new LoadData<>(new ObjectKey(checkUri), ContentResolverProvider.forUri(appContext, checkUri));
    }

    private boolean isNoTimeout(Options options) {
        Long timeout = options.get(VideoDecoder.TARGET_FRAME);
        return timeout != null && timeout.longValue() == -1;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return ContentUriChecker.isMediaStoreVideoUri(uri);
    }

    /**
     * Factory that creates {@link UriModelLoader} instances.
     */
    public static class UriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {

        private final Context appContext;

        public UriLoaderFactory(Context context) {
            appContext = context;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UriModelLoader(appContext);
        }

    }
}

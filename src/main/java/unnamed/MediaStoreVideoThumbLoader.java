/*
 * Model loader that opens MediaStore video Uris through ContentResolverProvider. It serves only
 * thumbnail-sized requests whose TARGET_FRAME is -1; any other request returns null and is left to
 * other loaders. The Factory passes its context on unchanged, and each loader keeps the
 * application context.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import java.io.InputStream;

public class MediaStoreVideoThumbLoader implements ModelLoader<Uri, InputStream> {
    private final Context appContext;

    public MediaStoreVideoThumbLoader(Context context) {
        // Do not hold onto the context.
        appContext = context.getApplicationContext();
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
        @NonNull Options options) {
        if (!ContentUriChecker.isThumbnailSize(width, height)) return null;
        if (!isRequestingDefaultFrame(options)) return null;
        // The Uri alone serves as the cache key, whatever the size.
        return new LoadData<>(new ObjectKey(uri), ContentResolverProvider.forUri(appContext, uri));
    }

    private boolean isRequestingDefaultFrame(Options options) {
        // Only a value of exactly -1 passes; null or any other frame fails the check, and
        // buildLoadData then returns null.
        Long specifiedFrame = options.get(VideoDecoder.TARGET_FRAME);
        return specifiedFrame != null && specifiedFrame.longValue() == -1;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return ContentUriChecker.isMediaStoreVideoUri(uri);
    }

    /**
     * Factory that creates {@link MediaStoreVideoThumbLoader} instances.
     */
    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

        private final Context appContext;

        public Factory(Context context) {
            appContext = context;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new MediaStoreVideoThumbLoader(appContext);
        }

    }
}

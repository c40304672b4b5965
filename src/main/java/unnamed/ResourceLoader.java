/*
 * Glide model loader that turns an integer resource id into an android.resource URI built from its
 * package, type and entry names. It then hands that URI to a wrapped URI loader. The nested
 * factories build it with different URI loaders: one yields the URI itself, and the others get
 * stream, parcel descriptor or asset descriptor loaders from the registry. Ids that do not resolve
 * produce no load data rather than an exception.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import java.io.InputStream;

/**
 * A wrapper class that translates a resource id into a Uri that can be used by UriLoader instances.
 *
 * @param <Data> The data type the underlying {@link ModelLoader} returns.
 */
public class ResourceLoader<Data> implements ModelLoader<Integer, Data> {

    private static final String TAG = "ResourceLoader";

    private final Resources resources;
    private final ModelLoader<Uri, Data> uriLoader;

    public ResourceLoader(Resources resources, ModelLoader<Uri, Data> uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Nullable
    private Uri resourceIdToUri(Integer resourceId) {
        try {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" //
                    + resources.getResourcePackageName(resourceId) + '/' //
                    + resources.getResourceTypeName(resourceId) + '/' //
                    + resources.getResourceEntryName(resourceId) //
            );
        } catch (Resources.NotFoundException e) {
            // The warning is written only when the tag's log level allows WARN.
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Received invalid resource id: " + resourceId, e);
            }
            return null;
        }
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull Integer resourceId, int width, int height, @NonNull Options options) {
        Uri uri = resourceIdToUri(resourceId);
        // A null URI means the id was not found, and null load data tells Glide this loader has
        // nothing for the model.
        return uri == null ? null : uriLoader.buildLoadData(uri, width, height, options);
    }

    @Override
    public boolean handles(@NonNull Integer resourceId) {
        // Its never possible to be sure this is an resource id rather than some other integer.
        return true;
    }

    /**
     * Translates {@link Integer} resource ids into {@link Uri}s.
     */
    public static class ResourceUriFactory implements ModelLoaderFactory<Integer, Uri> {
        private final Resources resources;

        public ResourceUriFactory(Resources resources) {
            this.resources = resources;
        }

        @NonNull
        @Override
        public ModelLoader<Integer, Uri> build(MultiModelLoaderFactory multiModelLoaderFactory) {
            // Unlike the other factories, the URI loader here is the ObjectModelLoader singleton
            // rather than one obtained from the registry.
            return new ResourceLoader<>(resources, ObjectModelLoader.getInstance());
        }

    }

    /**
     * Loads {@link AssetFileDescriptor}s for {@link Integer} resource ids.
     */
    public static final class ResourceFileDescriptorFactory implements ModelLoaderFactory<Integer, AssetFileDescriptor> {
        private final Resources resources;

        public ResourceFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public ModelLoader<Integer, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // Asks the registry for a Uri loader of the target type, so resource ids reuse
            // whatever Uri handling is registered for AssetFileDescriptor.
            return new ResourceLoader<>(resources, multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }

    }

    /**
     * Loads {@link ParcelFileDescriptor}s for {@link Integer} resource ids.
     */
    public static class ResourceParcelFileDescriptorFactory implements ModelLoaderFactory<Integer, ParcelFileDescriptor> {
        private final Resources resources;

        public ResourceParcelFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @NonNull
        @Override
        public ModelLoader<Integer, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // Same pattern, delegating to the registered Uri loader that produces
            // ParcelFileDescriptor.
            return new ResourceLoader<>(resources, multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }

    }

    /**
     * Loads {@link InputStream}s for {@link Integer} resource ids.
     */
    public static class ResourceStreamFactory implements ModelLoaderFactory<Integer, InputStream> {
        private final Resources resources;

        public ResourceStreamFactory(Resources resources) {
            this.resources = resources;
        }

        @NonNull
        @Override
        public ModelLoader<Integer, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Same pattern, delegating to the registered Uri loader that produces InputStream.
            return new ResourceLoader<>(resources, multiFactory.build(Uri.class, InputStream.class));
        }

    }
}

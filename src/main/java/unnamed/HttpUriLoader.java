/*
 * Glide model loader for Uri images. It accepts only http and https Uris and turns each one into a
 * GlideUrl built from its string form. The fetch itself is left to the GlideUrl-to-InputStream
 * loader that its Factory obtains from Glide's MultiModelLoaderFactory.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 处理 网络图片加载类
 * 将 http/https 的 Uri 交给 GlideUrl 的加载器处理
 */
public class HttpUriLoader implements ModelLoader<Uri, InputStream> {
    private static final Set<String> SUPPORTED_SCHEMES =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

    private final ModelLoader<GlideUrl, InputStream> loader;

    public HttpUriLoader(ModelLoader<GlideUrl, InputStream> concreteLoader) {
        this.loader = concreteLoader;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
                                           @NonNull Options options) {
        return loader.buildLoadData(new GlideUrl(uri.toString()), width, height, options);
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // The scheme match is exact and case-sensitive; a Uri without a scheme gives null, which
        // is not in the set.
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    /**
     * Factory for loading {@link InputStream}s from http/https {@link Uri}s.
     */
    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Delegates to whatever loader is registered for GlideUrl to InputStream.
            return new HttpUriLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }
    }
}

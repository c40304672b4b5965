/*
 * Lets Glide load web Uris by turning each into a GlideUrl and handing it to a loader for
 * GlideUrls. The factory obtains that loader from the multi-model factory.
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

/** Loads http and https {@code Uri}s through a loader for {@link GlideUrl}s. */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {
  private static final Set<String> SCHEMES =
      Collections.unmodifiableSet(
          new HashSet<>(Arrays.asList("http", "https")));

  private final ModelLoader<GlideUrl, Data> wrapped;

  public UriLoader(ModelLoader<GlideUrl, Data> urlLoader) {
    this.wrapped = urlLoader;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height,
                                      @NonNull Options options) {
    // The whole Uri string, query included, becomes the GlideUrl, and size and options pass
    // through unchanged.
    GlideUrl urlUri = new GlideUrl(uri.toString());
    return wrapped.buildLoadData(urlUri, width, height, options);
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    // Only the exact lowercase schemes match, and a Uri with no scheme gives null, which the set
    // does not contain.
    return SCHEMES.contains(uri.getScheme());
  }

  /** Factory for loading {@link InputStream}s from Urls. */
  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new UriLoader<>(multiFactory.build(GlideUrl.class, InputStream.class));
    }
  }

}

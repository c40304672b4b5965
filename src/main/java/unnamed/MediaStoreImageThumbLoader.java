/*
 * Model loader that opens an input stream for MediaStore image Uris, but only for requests that
 * ContentUriChecker judges to be thumbnail size. Its Factory keeps the context it is given, and
 * each loader switches to the application context.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;

import java.io.InputStream;

/** Loads {@link InputStream}s for {@link Uri}s accepted by {@link ContentUriChecker}. */
public class MediaStoreImageThumbLoader implements ModelLoader<Uri, InputStream> {
  private final Context appContext;

  public MediaStoreImageThumbLoader(Context context) {
    this.appContext = context.getApplicationContext();
  }

  @Override
  public LoadData<InputStream> buildLoadData(
      @NonNull Uri uri, int width, int height, @NonNull Options options) {
    // Returning null for larger sizes lets the next loader in a MultiModelLoaderFactory composite
    // take the request. The data is keyed by the Uri alone.
    if (ContentUriChecker.isThumbnailSize(width, height)) {
      return new LoadData<>(new ObjectKey(uri), UriStreamFetcher.openStream(appContext, uri));
    }
    return null;
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return ContentUriChecker.isMediaStoreImageUri(uri);
  }

  /** Factory for loading {@link InputStream}s from Uris. */
  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    private final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(
        MultiModelLoaderFactory multiFactory) {
      return new MediaStoreImageThumbLoader(context);
    }
  }
}

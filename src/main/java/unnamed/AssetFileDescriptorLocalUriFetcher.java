/*
 * Opens a content Uri as a read-only AssetFileDescriptor through the ContentResolver, supplying
 * openData, closeData and the data class to AbstractUriFetcher.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Data fetcher for opening an {@link AssetFileDescriptor} from a {@link Uri}.
 */
public final class AssetFileDescriptorLocalUriFetcher extends AbstractUriFetcher<AssetFileDescriptor> {

  public AssetFileDescriptorLocalUriFetcher(ContentResolver contentResolver, Uri uri) {
    super(contentResolver, uri);
  }

  @Override
  protected AssetFileDescriptor openData(Uri uri, ContentResolver contentResolver)
      throws FileNotFoundException {
    // The mode "r" asks the provider for read-only access.
    AssetFileDescriptor assetFd = contentResolver.openAssetFileDescriptor(uri, "r");
    // A provider can return null instead of throwing. Turning null into a FileNotFoundException
    // that names the Uri leaves callers a single failure path.
    if (assetFd == null) {
      throw new FileNotFoundException("FileDescriptor is null for: " + uri);
    }
    return assetFd;
  }

  @Override
  protected void closeData(AssetFileDescriptor data) throws IOException {
    data.close();
  }

  @NonNull
  @Override
  public Class<AssetFileDescriptor> getDataClass() {
    return AssetFileDescriptor.class;
  }
}

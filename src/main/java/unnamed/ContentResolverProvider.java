/*
 * Hands the Uri straight to UriStreamFetcher.openStream and returns its fetcher; the Uri is not
 * checked here.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

/** Fetches the MediaStore thumbnail of a video Uri. */
public class ContentResolverProvider {

    public static DataFetcher<InputStream> forUri(Context context, Uri uri) {
        return UriStreamFetcher.openStream(context, uri);
    }
}

/*
 * Builds a fetcher that, when asked for data, loads a fixed-size MediaStore thumbnail for the Uri.
 * It encodes the thumbnail as a JPEG at quality 100 in memory and returns the bytes as a stream.
 * The whole image is held in memory, first as a bitmap and then as bytes.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Fetches the MediaStore thumbnail of a content Uri as a JPEG stream. */
public class UriStreamFetcher {

    public static DataFetcher<InputStream> openStream(Context context, Uri uri) {
        return new AbstractUriFetcher<InputStream>(context.getContentResolver(), uri) {
            @Override
            protected InputStream openData(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
                try {
                    // ContentResolver.loadThumbnail needs API level 29. The size comes from
                    // ContentUriChecker's mini-thumbnail constants, and no cancellation signal is
                    // passed.
                    Bitmap thumbnail = contentResolver.loadThumbnail(uri, new Size(ContentUriChecker.MINI_THUMB_WIDTH, ContentUriChecker.MINI_THUMB_HEIGHT), null);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    return new ByteArrayInputStream(out.toByteArray());
                } catch (IOException e) {
                    // openData may only throw FileNotFoundException, so a failed thumbnail load is
                    // rethrown as one, without the original IOException as its cause.
                    throw new FileNotFoundException("No thumbnail for " + uri);
                }
            }

            @Override
            protected void closeData(InputStream data) throws IOException {
                data.close();
            }

            @NonNull
            @Override
            public Class<InputStream> getDataClass() {
                return InputStream.class;
            }
        };
    }
}

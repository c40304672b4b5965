/*
 * Classifies Uris with scheme content and authority media. A path segment equal to video makes one
 * a video, and any other such Uri counts as an image. A null Uri or any other Uri is neither.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

/** Which Uris are MediaStore images or videos, and which sizes a MediaStore thumbnail serves. */
public class ContentUriChecker {
    static final int MINI_THUMB_WIDTH = 512;
    static final int MINI_THUMB_HEIGHT = 384;

    public static boolean isThumbnailSize(int width, int height) {
        // Both sides must be positive and within 512 by 384: 512x384 passes, while 513x100 and
        // 0x100 do not.
        return width > 0 && height > 0 && width <= MINI_THUMB_WIDTH && height <= MINI_THUMB_HEIGHT;
    }

    /** A MediaStore image. */
    public static boolean isMediaStoreImageUri(Uri uri) {
        return isMediaStoreUri(uri) && !uri.getPathSegments().contains("video");
    }

    /** A MediaStore video. */
    public static boolean isMediaStoreVideoUri(Uri uri) {
        return isMediaStoreUri(uri) && uri.getPathSegments().contains("video");
    }

    private static boolean isMediaStoreUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }
}

/*
 * An implementation takes a decoded resource and the load options and returns the converted
 * resource, or null when it produces none.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/** Turns a decoded resource of one type into another (a Bitmap into bytes or a BitmapDrawable ...). */
public interface ResourceTranscoder<Z, R> {
    @Nullable
    Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}

/*
 * Identity transcoder: transcode returns the same resource object it receives. One shared instance
 * is cast to whatever type a caller asks for, which holds because the class keeps no state and
 * never reads its input.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/** The transcoder between a type and itself: gives the resource back as it is. */
public class PassThroughTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    private static final PassThroughTranscoder<?> INSTANCE = new PassThroughTranscoder<>();

    @SuppressWarnings("unchecked")
    public static <Z> ResourceTranscoder<Z, Z> get() {
        return (ResourceTranscoder<Z, Z>) INSTANCE;
    }

    @Override
    public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
        return toTranscode;
    }
}

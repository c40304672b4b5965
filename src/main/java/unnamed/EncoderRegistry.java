package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains a list of encoders that can be used to find encoders for different data types.
 */
public class EncoderRegistry {

    private final List<Entry<?>> entries = new ArrayList<>();

    /**
     * Returns an encoder capable of encoding the given data type or null if no compatible
     * encoders have been registered.
     *
     * @param dataClass The class representing the type of data that can be encoded.
     * @param <T>       The type of data that can be encoded.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public synchronized <T> com.bumptech.glide.load.Encoder<T> findEncoder(@NonNull Class<T> dataClass) {
        for (Entry<?> entry : entries) {
            if (entry.handles(dataClass)) {
                return (com.bumptech.glide.load.Encoder<T>) entry.encoder;
            }
        }
        return null;
    }

    /**
     * Adds a new encoder capable of encoding the given data class.
     */
    public synchronized <T> void register(@NonNull Class<T> dataClass, @NonNull com.bumptech.glide.load.Encoder<T> encoder) {
        entries.add(new Entry<>(dataClass, encoder));
    }

    private static final class Entry<T> {

        private final Class<T> dataClass;
        final com.bumptech.glide.load.Encoder<T> encoder;

        Entry(@NonNull Class<T> dataClass, @NonNull com.bumptech.glide.load.Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        boolean handles(@NonNull Class<?> dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}

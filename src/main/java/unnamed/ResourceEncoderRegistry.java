package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.B95s9o0;

import java.util.ArrayList;
import java.util.List;

/**
 * A class for mapping resource classes to encoders for those classes.
 */
public class ResourceEncoderRegistry {
    private final List<Entry<?>> entries = new ArrayList<>();

    public synchronized <Z> void register(@NonNull Class<Z> resourceClass, @NonNull B95s9o0<Z> encoder) {
        entries.add(new Entry<>(resourceClass, encoder));
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public synchronized <Z> B95s9o0<Z> get(@NonNull Class<Z> resourceClass) {
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            Entry<?> entry = entries.get(i);
            if (entry.handles(resourceClass)) {
                return (B95s9o0<Z>) entry.encoder;
            }
        }

        return null;
    }

    private static final class Entry<T> {
        private final Class<T> resourceClass;
        final B95s9o0<T> encoder;

        Entry(@NonNull Class<T> resourceClass, @NonNull B95s9o0<T> encoder) {
            this.resourceClass = resourceClass;
            this.encoder = encoder;
        }

        boolean handles(@NonNull Class<?> resourceClass) {
            return this.resourceClass.isAssignableFrom(resourceClass);
        }
    }
}

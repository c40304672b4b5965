/*
 * Keeps model loader factories in registration order and combines every factory that fits a
 * requested model and data class into one composite loader. The composite asks its loaders in that
 * same order, so an earlier factory wins whenever several can serve a model.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;

import java.util.ArrayList;
import java.util.List;

/** The registered model loader factories; builds the loader from one model class to one data class. */
public class MultiModelLoaderFactory {
    private final List<Entry<?, ?>> entries = new ArrayList<>();

    public synchronized <M, D> void append(@NonNull Class<M> modelClass, @NonNull Class<D> dataClass,
                                           @NonNull ModelLoaderFactory<? extends M, ? extends D> factory) {
        entries.add(new Entry<>(modelClass, dataClass, factory));
    }

    /** A loader over every registered factory that fits; each model goes to the first loader that handles it. */
    @SuppressWarnings("unchecked")
    @NonNull
    public synchronized <M, D> ModelLoader<M, D> build(@NonNull Class<M> modelClass, @NonNull Class<D> dataClass) {
        List<ModelLoader<M, D>> loaders = new ArrayList<>();
        for (Entry<?, ?> entry : entries) {
            // An entry fits when its registered classes are the requested ones or supertypes of
            // them: an entry for (Object, InputStream) serves build(Uri.class, InputStream.class),
            // while one for (Uri, File) does not.
            if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
                // Each build asks the factories again rather than reusing earlier loaders. Passing
                // this lets a factory build the loaders it needs, and because the lock is
                // reentrant, that nested build on the same thread does not block.
                loaders.add((ModelLoader<M, D>) entry.factory.build(this));
            }
        }
        if (loaders.isEmpty()) {
            throw new IllegalArgumentException("No model loader for " + modelClass + " to " + dataClass);
        }
        return new ModelLoader<M, D>() {
            @Override
            public LoadData<D> buildLoadData(@NonNull M model, int width, int height, @NonNull Options options) {
                for (ModelLoader<M, D> loader : loaders) {
                    // A loader whose buildLoadData returns null, such as a thumbnail loader given
                    // a full-size request, passes the request on to the next one; if none answers,
                    // null comes back.
                    LoadData<D> loadData = loader.handles(model) ? loader.buildLoadData(model, width, height, options) : null;
                    if (loadData != null) {
                        return loadData;
                    }
                }
                return null;
            }

            @Override
            public boolean handles(@NonNull M model) {
                for (ModelLoader<M, D> loader : loaders) {
                    if (loader.handles(model)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    private static final class Entry<M, D> {
        final Class<M> modelClass;
        final Class<D> dataClass;
        final ModelLoaderFactory<? extends M, ? extends D> factory;

        Entry(Class<M> modelClass, Class<D> dataClass, ModelLoaderFactory<? extends M, ? extends D> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }
    }
}

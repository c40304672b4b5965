/*
 * A Glide model loader that treats the model itself as the loaded data. It claims every model,
 * keys each load with ObjectKey, and its fetcher hands the model straight to the callback,
 * reporting it as local data of the model's runtime class. The Factory and the loader are shared
 * singletons, and the factory's build always returns the shared loader, ignoring multiFactory.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;

public class ObjectModelLoader<Model> implements ModelLoader<Model, Model> {
    /**
     * One instance serves every model type; the cast in getInstance works for any T because the
     * loader holds no state.
     */
    private static final ObjectModelLoader<?> instance = new ObjectModelLoader<>();

    @SuppressWarnings("unchecked")
    public static <T> ObjectModelLoader<T> getInstance() {
        return (ObjectModelLoader<T>) instance;
    }

    @Deprecated
    public ObjectModelLoader() { }

    @Override
    public boolean handles(@NonNull Model o) {
        return true;
    }

    @Override
    public LoadData<Model> buildLoadData(@NonNull Model model, int width, int height, @NonNull Options options) {
        // Width, height and options are ignored; the key depends only on the model.
        return new LoadData<>(new ObjectKey(model), new ObjectFetcher<>(model));
    }

    public static class Factory<Model>
            implements ModelLoaderFactory<Model, Model> {
        private static final ObjectModelLoader.Factory<?> instance = new ObjectModelLoader.Factory<>();

        @SuppressWarnings("unchecked")
        public static <T> ObjectModelLoader.Factory<T> getInstance() {
            return (ObjectModelLoader.Factory<T>) instance;
        }

        @Deprecated
        public Factory() { }

        @NonNull
        @Override
        public ModelLoader<Model, Model> build(MultiModelLoaderFactory multiFactory) {
            return ObjectModelLoader.getInstance();
        }
    }

    private static class ObjectFetcher<Model> implements DataFetcher<Model> {
        private final Model model;

        ObjectFetcher(Model model) {
            this.model = model;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        @Override
        public Class<Model> getDataClass() {
            return (Class<Model>) model.getClass();
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Model> callback) {
            // Delivers at once on the calling thread, so cleanup and cancel have nothing to
            // release.
            callback.onDataReady(model);
        }

        @Override
        public void cleanup() {

        }

        @Override
        public void cancel() {
            // Do nothing.
        }
    }
}

package unnamed;

import androidx.annotation.NonNull;

/**
 * 一个用于创建特定模型与数据类型的{@link ModelLoader}的工厂接口
 * @param <T> The type of the model the factory will generate loaders to handle.
 * @param <Y> The type of data loaders produced by the factory will produce.
 */
public interface ModelLoaderFactory<T, Y> {

  /**
   * Returns a non-null model loader.
   *
   * @param multiFactory factory that can be used to build additional {@link ModelLoader}s
   */
  @NonNull
  ModelLoader<T, Y> build(@NonNull MultiModelLoaderFactory multiFactory);
}

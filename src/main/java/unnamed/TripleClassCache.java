/*
 * Maps three classes to a list of classes, with every map access done under a lock on the map.
 * Lookups borrow one reusable key from an AtomicReference, and a thread that finds it taken
 * allocates a new one. Puts always store a new key, because a stored key must not be changed
 * afterwards.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 以三个类为键的类列表缓存，查询用的键可复用（可变）。
 */
public class TripleClassCache {
    private final AtomicReference<MultiClassKey> tempKey = new AtomicReference<>();
    private final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();


    @Nullable
    public List<Class<?>> getList(@NonNull Class<?> a, @NonNull Class<?> b, @NonNull Class<?> c) {
        MultiClassKey key = tempKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(a, b, c);
        } else {
            key.set(a, b, c);
        }
        List<Class<?>> result;
        synchronized (cache) {
            result = cache.get(key);
        }
        // The key is handed back only after the lookup, so no other thread changes it while it is
        // in use.
        tempKey.set(key);
        return result;
    }

    public void putList(@NonNull Class<?> a, @NonNull Class<?> b, @NonNull Class<?> c, @NonNull List<Class<?>> list) {
        synchronized (cache) {
            cache.put(new MultiClassKey(a, b, c), list);
        }
    }
}

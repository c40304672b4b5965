// Stand-in for androidx collection's androidx.collection.ArrayMap: a Map kept in the framework's android.util.ArrayMap.
package androidx.collection;

import java.util.AbstractMap;
import java.util.Set;

/**
 * Unlike androidx's ArrayMap, which extends SimpleArrayMap, this class extends AbstractMap, so
 * methods such as keyAt and valueAt are absent.
 */
public class ArrayMap<K, V> extends AbstractMap<K, V> {
    private final android.util.ArrayMap<K, V> map = new android.util.ArrayMap<>();

    @Override
    public V get(Object key) {
        return map.get(key);
    }

    @Override
    public V put(K key, V value) {
        return map.put(key, value);
    }

    @Override
    public V remove(Object key) {
        return map.remove(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return map.entrySet();
    }
}

/*
 * Keeps a static map from slot id to adapter, so a network's single shared listener can route each
 * callback to the adapter for that slot. Registering the same slot id again replaces the earlier
 * adapter.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Adapters whose network reports through one static listener, by slot id. */
public class LoaderRegistry {
    private static final Map<String, AdLoader> loaders = new HashMap<>();

    public static synchronized void register(AdLoader loader) {
        loaders.put(loader.slotId, loader);
    }

    public static synchronized AdLoader find(String slotId) {
        return loaders.get(slotId);
    }
}

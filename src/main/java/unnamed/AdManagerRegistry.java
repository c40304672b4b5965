/*
 * Process-wide map of placement managers, keyed by the position id as a string. Access locks on
 * the instance.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Placement managers by position id; a manager registers itself when it is made. */
public class AdManagerRegistry {
    private static final AdManagerRegistry instance = new AdManagerRegistry();
    private final Map<String, BaseAd> managers = new HashMap<>();

    public static AdManagerRegistry getInstance() {
        return instance;
    }

    synchronized void register(String key, BaseAd ad) {
        managers.put(key, ad);
    }

    public synchronized AdPlacement get(int positionId) {
        // Position ids are looked up as their decimal string, so registration must use that same
        // form for a lookup to hit.
        BaseAd ad = managers.get(String.valueOf(positionId));
        if (ad == null) {
            // A miss builds a new AdPlacement, and this method itself does not store it in the
            // map.
            ad = new AdPlacement(new AdUnitInfo(positionId));
        }
        // If the registered manager is not an AdPlacement, this cast throws ClassCastException.
        return (AdPlacement) ad;
    }
}

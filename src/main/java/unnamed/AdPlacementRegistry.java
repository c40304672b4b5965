package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Placement managers by position id; a manager registers itself when it is made. */
public class AdPlacementRegistry {
    private static final AdPlacementRegistry instance = new AdPlacementRegistry();
    private final Map<String, AdPlacementBase> managers = new HashMap<>();

    public static AdPlacementRegistry getInstance() {
        return instance;
    }

    synchronized void register(String key, AdPlacementBase ad) {
        managers.put(key, ad);
    }

    public synchronized AdPlacement get(int positionId) {
        AdPlacementBase ad = managers.get(String.valueOf(positionId));
        if (ad == null) {
            ad = new AdPlacement(new AdUnitInfo(positionId));
        }
        return (AdPlacement) ad;
    }
}

/*
 * Hands out one Tracker per event type from a process-wide singleton, creating it on first request
 * and reusing it afterwards. Each Tracker only writes its type and the given parameter map to the
 * debug log through DebugLog.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Analytics trackers by event type; each writes what it is given to the log (its destination is not in the tree). */
public class AnalyticsManager {
    private static final AnalyticsManager instance = new AnalyticsManager();
    private final Map<Integer, Tracker> trackers = new HashMap<>();

    public static AnalyticsManager getInstance() {
        return instance;
    }

    /**
     * Synchronized so two threads asking for a new type at once share one Tracker; for example,
     * getTracker(3) called twice returns the same object.
     */
    public synchronized Tracker getTracker(int type) {
        Tracker tracker = trackers.get(type);
        if (tracker == null) {
            tracker = new Tracker(type);
            trackers.put(type, tracker);
        }
        return tracker;
    }

    public static class Tracker {
        private final int type;

        Tracker(int type) {
            this.type = type;
        }

        public void send(Map<String, Object> params) {
            DebugLog.debug(ResourceKeys.label(""), type + ResourceKeys.label("") + params);
        }

        public void report(Map<String, Object> params) {
            DebugLog.debug(ResourceKeys.label(""), type + ResourceKeys.label("") + params);
        }
    }
}

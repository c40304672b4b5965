/*
 * Holds one shared instance returned by getInstance, plus static tracking calls; every method body
 * is empty, so calls record nothing.
 */
package unnamed;

public final class AnalyticsTracker {
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() { return INSTANCE; }
    public void init(android.content.Context context) { }
    public static void trackName(String name) { }
    public static void reset(){ }
    public static void trackParam(String key, Object value){ }
    public static void trackParams(String name, Object key, Object value, Object source) { }
}

package unnamed;

public final class AnalyticsTracker {
    public static void trackName(String name) { }
    public static void reset(){ }
    public static void trackParam(String key, Object value){ }
    public static void trackParams(String name, Object key, Object value, Object source) { }
}

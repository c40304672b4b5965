/*
 * Two parameter keys, each resolved once through ResourceKeys when the Param class is first
 * loaded.
 */
package unnamed;

/** Keys of the analytics parameter maps (hidden). */
public class AnalyticsKeys {
    public static class Param {
        public static final String EVENT_NAME = ResourceKeys.label("");
        public static final String PAGE = ResourceKeys.label("");
    }
}

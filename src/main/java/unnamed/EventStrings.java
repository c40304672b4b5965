/*
 * Passes s straight to ResourceKeys.label and returns that result unchanged.
 */
package unnamed;

/** Hidden-string front end under another name: hands on to {@link ResourceKeys}. */
public class EventStrings {
    public static String decode(String s) {
        return ResourceKeys.label(s);
    }
}

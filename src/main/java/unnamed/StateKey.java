/*
 * label forwards to ResourceKeys.label, so the string comes back unchanged.
 */
package unnamed;

/** Hidden-string front end under another name: hands on to {@link ResourceKeys}. */
public class StateKey {
    public static String label(String s) {
        return ResourceKeys.label(s);
    }
}

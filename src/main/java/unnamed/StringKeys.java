/*
 * label forwards to ResourceKeys.label, which returns the input as it is.
 */
package unnamed;

/** Hidden-string front end under another name: hands on to {@link ResourceKeys}. */
public class StringKeys {
    public static String label(String s) {
        return ResourceKeys.label(s);
    }
}

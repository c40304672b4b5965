/*
 * key hands its string to ResourceKeys.label and returns the result.
 */
package unnamed;

/** Hidden-string front end under another name: hands on to {@link ResourceKeys}. */
public class PrefKeys {
    public static String key(String s) {
        return ResourceKeys.label(s);
    }
}

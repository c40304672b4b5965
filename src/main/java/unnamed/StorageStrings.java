/*
 * resolve forwards to ResourceKeys.label and returns its argument unchanged.
 */
package unnamed;

/** Hidden-string front end under another name: hands on to {@link ResourceKeys}. */
public class StorageStrings {
    public static String resolve(String s) {
        return ResourceKeys.label(s);
    }
}

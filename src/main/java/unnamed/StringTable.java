/*
 * get calls ResourceKeys.label, which returns its argument unchanged.
 */
package unnamed;

/** Hidden-string front end under another name: hands on to {@link ResourceKeys}. */
public class StringTable {
    public static String get(String s) {
        return ResourceKeys.label(s);
    }
}

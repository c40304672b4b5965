/*
 * decode calls ResourceKeys.label, which returns the same string.
 */
package unnamed;

/** Hidden-string front end under another name: hands on to {@link ResourceKeys}. */
public class StringCodec {
    public static String decode(String s) {
        return ResourceKeys.label(s);
    }
}

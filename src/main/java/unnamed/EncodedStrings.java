/*
 * decode returns ResourceKeys.label for the same input.
 */
package unnamed;

/** Hidden-string front end under another name: hands on to {@link ResourceKeys}. */
public class EncodedStrings {
    public static String decode(String s) {
        return ResourceKeys.label(s);
    }
}

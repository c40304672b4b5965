/*
 * decrypt only forwards to ResourceKeys.label, which returns the string unchanged.
 */
package unnamed;

/** Hidden-string front end under another name: hands on to {@link ResourceKeys}. */
public class SdkCrypt {
    public static String decrypt(String s) {
        return ResourceKeys.label(s);
    }
}

/*
 * Passes the key straight to ResourceKeys.label and returns its result.
 */
package unnamed;

/** Hidden-string front end of the ad code: hands on to {@link ResourceKeys}. */
public class AdcTextLookup {
    public static String lookup(String s) {
        return ResourceKeys.label(s);
    }
}

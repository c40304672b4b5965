/*
 * register stores nothing; it returns ResourceKeys.label of its argument.
 */
package unnamed;

/** Hidden-string front end under another name: hands on to {@link ResourceKeys}. */
public class StringRegistry {
    public static String register(String s) {
        return ResourceKeys.label(s);
    }
}

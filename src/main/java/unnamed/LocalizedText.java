/*
 * Resolves a key through one shared KeyResolver, always passing the same fixed second argument.
 */
package unnamed;

public final class LocalizedText {
    private static final KeyResolver localizer = new KeyResolver();
    public static String localize(String key)
    {
        return localizer.resolve(key,"DroppingBall");
    }

}

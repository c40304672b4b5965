/*
 * Resolves a tag through one shared KeyResolver, passing "DroppingBall" each time.
 */
package unnamed;

public final class TagHelper {
    private static final KeyResolver resolver = new KeyResolver();

    public static String resolve(String tag) {
        return resolver.resolve(tag, "DroppingBall");
    }
}

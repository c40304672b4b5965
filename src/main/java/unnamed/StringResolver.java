/*
 * Localizes text through one shared Localizer with a fixed context name.
 */
package unnamed;

public final class StringResolver {

    private static final Localizer resolver = new Localizer();

    public static String resolve(String text) {
        return resolver.localize(text, "DroppingBall");
    }
}

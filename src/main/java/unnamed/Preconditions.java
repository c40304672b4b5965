/*
 * Throws IllegalArgumentException with the given message when a value is null.
 */
package unnamed;

/** Argument checks of the OMID copies. */
public class Preconditions {
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }
}

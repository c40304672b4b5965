/*
 * Throws IllegalArgumentException on a null context; every other context passes.
 */
package unnamed;

import android.content.Context;

public class ContextValidator {
    public static void validate(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
    }
}

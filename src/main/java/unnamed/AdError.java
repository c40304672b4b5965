/*
 * Extends AdLoadError with delegate-side errors. CLOSED uses code 6, after the load codes 1 to 5,
 * and of() builds ad hoc errors with code 0.
 */
package unnamed;

import com.support.ads.AdTextLookup;

/** An error a presentation delegate reports about its own state. */
public class AdError extends AdLoadError {
    public static final AdError CLOSED = new AdError(6, AdTextLookup.lookup(""));

    private AdError(int code, String message) {
        super(code, message);
    }

    public static AdError of(String message) {
        return new AdError(0, message);
    }
}

/*
 * Fixed error values, each with a numeric code and a text. Codes 1 to 5 are the config-load
 * outcomes, and 0 marks errors made through create.
 */
package unnamed;

import com.support.ads.AdTextLookup;

/** Why a position could not give an ad. */
public class AdLoadError {
    public static final AdLoadError CANCELLED = new AdLoadError(1, AdTextLookup.lookup(""));
    public static final AdLoadError CACHE_NOT_EXPIRED = new AdLoadError(2, AdTextLookup.lookup(""));
    public static final AdLoadError NO_NETWORK = new AdLoadError(3, AdTextLookup.lookup(""));
    public static final AdLoadError NO_RESPONSE = new AdLoadError(4, AdTextLookup.lookup(""));
    public static final AdLoadError EMPTY_RESPONSE = new AdLoadError(5, AdTextLookup.lookup(""));

    public final int code;
    public final String message;

    /**
     * Protected so that subclasses such as AdError can add their own codes.
     */
    protected AdLoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static AdLoadError create(String message) {
        return new AdLoadError(0, message);
    }

    @Override
    public String toString() {
        // Code, a colon, then the message; for example, NO_NETWORK prints "3:" followed by its
        // text.
        return code + ":" + message;
    }
}

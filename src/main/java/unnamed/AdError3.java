package unnamed;

import com.support.ads.AdTextLookup;

/** Why a position could not give an ad. */
public class AdError3 {
    public static final AdError3 CANCELLED = new AdError3(1, AdTextLookup.lookup(""));
    public static final AdError3 CACHE_NOT_EXPIRED = new AdError3(2, AdTextLookup.lookup(""));
    public static final AdError3 NO_NETWORK = new AdError3(3, AdTextLookup.lookup(""));
    public static final AdError3 NO_RESPONSE = new AdError3(4, AdTextLookup.lookup(""));
    public static final AdError3 EMPTY_RESPONSE = new AdError3(5, AdTextLookup.lookup(""));

    public final int code;
    public final String message;

    protected AdError3(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static AdError3 create(String message) {
        return new AdError3(0, message);
    }

    @Override
    public String toString() {
        return code + ":" + message;
    }
}

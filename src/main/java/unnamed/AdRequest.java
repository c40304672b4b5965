/*
 * Wrapper that only keeps the builder it was made from.
 */
package unnamed;

/** A waterfall request as built. */
public class AdRequest {
    private final AdRequestBuilder builder;

    public AdRequest(AdRequestBuilder builder) {
        this.builder = builder;
    }

    public AdRequestBuilder getBuilder() {
        return builder;
    }
}

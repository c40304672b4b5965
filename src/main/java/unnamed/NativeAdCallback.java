/*
 * Callback interface with a single notice that a native ad has loaded.
 */
package unnamed;

public interface NativeAdCallback {
    void onAdLoaded();
}

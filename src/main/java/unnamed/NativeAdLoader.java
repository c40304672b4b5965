/*
 * Registers a Facebook native ad for interaction on its layout, falling back to the container;
 * with neither set, render does nothing.
 */
package unnamed;

import android.view.ViewGroup;

/** Shows a Facebook native ad in its native layout (or container) and lets the SDK track it there. */
public class NativeAdLoader extends ViewRenderer<InterstitialAdWrapper, FacebookNativeHolder> {
    @Override
    public void render() {
        ViewGroup target = layout != null ? layout : container;
        if (target != null) {
            adHolder.nativeAd.registerViewForInteraction(target);
        }
    }
}

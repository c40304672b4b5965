/*
 * Callback pair for a native-ad frame: one call when the ad view is placed in the frame, then one
 * for each settled layout change.
 */
package unnamed;

import android.view.ViewGroup;

/** Hears about a native-ad frame: the ad view once it is in the frame, and each settled size change. */
public interface AdFrameListener {
    void onFrameAttached(ViewGroup adView);

    void onLayoutReady(LayoutInfo info);
}

/*
 * The constructor installs a fresh AdViewRenderer as loader, so each ViewAd gets its own renderer.
 */
package unnamed;

import android.view.View;

/** AdBase of an ad that is a plain view (a banner view), drawn by AdViewRenderer. */
public class ViewAd extends AdBase<View> {
    public ViewAd(View view) {
        super(view);
        loader = new AdViewRenderer();
    }
}

/*
 * Places the ad view held by this renderer into a layout, centered at its own wrapped size. The
 * inherited container is preferred, and the root view is used only when the container is null.
 */
package unnamed;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.support.ads.AdTextLookup;

public class AdViewRenderer extends ViewRenderer<AdBase<View>, View> {

    public AdViewRenderer() {
    }

    @Override
    public void render() {
        Log.e(AdTextLookup.lookup(""), AdTextLookup.lookup("") + owner.style.getName());
        // Clearing first leaves the ad view as the only child of the target layout.
        if (container != null) {
            container.removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            container.addView(adHolder, layoutParams);
        } else {
            // Any exception while filling the root view is swallowed, so render returns normally
            // either way.
            try {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;

                rootView.removeAllViews();
                rootView.addView(adHolder, layoutParams);
            } catch (Exception e) {

            }
        }
    }
}

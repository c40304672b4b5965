package unnamed;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.support.ads.AdTextLookup;

public class AdViewRenderer extends ViewRenderer<AdSlot, View> {

    public AdViewRenderer() {
    }

    @Override
    public void render() {
        Log.e(AdTextLookup.lookup(""), AdTextLookup.lookup("") + adSlot.type.getName());
        if (container != null) {
            container.removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            container.addView(view, layoutParams);
        } else {
            try {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;

                fallbackContainer.removeAllViews();
                fallbackContainer.addView(view, layoutParams);
            } catch (Exception e) {

            }
        }
    }
}

/*
 * Shows a rendered native ad inside the owner screen's views: the ad view is wrapped in a
 * RelativeLayout that is itself centred at wrap-content size in its parent. When container is set,
 * its children are replaced; otherwise rootView's children are replaced, and any exception there
 * is caught so a failed attach leaves the screen without the ad instead of crashing. Nothing
 * happens when the holder has no native ad.
 */
package unnamed;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.support.ads.AdTextLookup;
import com.vungle.warren.VungleNativeAd;

public class VungleNativeAdPresenter extends ViewRenderer<StageHolderScreenWithCache, VungleAdHolder> {
    @Override
    public void render() {
        // The log line includes the owner's style name to show which screen rendered.
        DebugLog.logInfo(AdTextLookup.lookup(""), AdTextLookup.lookup("") + owner.style.getName());
        VungleNativeAd nativeAd = adHolder.getNativeAd();
        if (nativeAd != null) {
            //  create view
            View nativeAdView = nativeAd.renderNativeView();
            // Both branches build the same layout and differ only in the parent that receives it.
            if (container != null) {
                //  clean all
                container.removeAllViews();
                //  add view
                RelativeLayout adRlLayout = new RelativeLayout(container.getContext());
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(WRAP_CONTENT,
                        WRAP_CONTENT);
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(WRAP_CONTENT,
                        WRAP_CONTENT);
                // CENTER gravity in the FrameLayout params centres the wrapper in its parent.
                frameLayoutParams.gravity = Gravity.CENTER;
                container.addView(adRlLayout, frameLayoutParams);
                adRlLayout.addView(nativeAdView, relativeLayoutParams);
            } else {
                try {
                    RelativeLayout adRlLayout = new RelativeLayout(rootView.getContext());
                    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(WRAP_CONTENT,
                            WRAP_CONTENT);
                    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(WRAP_CONTENT,
                            WRAP_CONTENT);
                    frameLayoutParams.gravity = Gravity.CENTER;
                    // Existing children are removed first so repeated renders replace the ad
                    // rather than stacking copies.
                    rootView.removeAllViews();
                    rootView.addView(adRlLayout, frameLayoutParams);
                    adRlLayout.addView(nativeAdView, relativeLayoutParams);
                } catch (Exception ignored) {
                }
            }
        }
    }
}

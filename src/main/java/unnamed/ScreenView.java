/*
 * Holds an AdColony banner and its loader. release takes the view out of any ViewGroup parent
 * before destroying it, so the layout no longer holds a destroyed view.
 */
package unnamed;

import android.view.ViewGroup;

import com.adcolony.sdk.AdColonyAdView;

/** A loaded AdColony banner view and the loader it came from. */
public class ScreenView {
    public final AdColonyBannerLoader loader;
    public final AdColonyAdView view;

    public ScreenView(AdColonyBannerLoader loader, AdColonyAdView view) {
        this.loader = loader;
        this.view = view;
    }

    public void release() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.destroy();
    }
}

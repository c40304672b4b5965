/*
 * Reuses the native adapter's whole load flow, only creating a NativeBannerAd instead of a
 * NativeAd.
 */
package unnamed;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;

/** Facebook native banner of the waterfall. */
public class FbNativeBannerAdapter extends FbNativeAdapter {
    @Override
    protected NativeAd createAd() {
        return new NativeBannerAd(getContext(), slotId);
    }
}

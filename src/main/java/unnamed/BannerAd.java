/*
 * Loads a Vungle banner for slotId once the Vungle SDK is initialized, taking its size from
 * configuration, and reports the loaded banner or an error to the base class. The onBanner methods
 * pass click, close, error and open events to the base class's handlers.
 */
package unnamed;

import com.common.enum2.Style;
import com.support.ads.AdTextLookup;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class BannerAd extends VungleAdBase {
    @Override
    public void doInit() {
        // If the SDK is not initialized, no load is attempted and the failure is reported at once.
        if (Vungle.isInitialized()) {
            // A size configured under the slot id comes first, then one under the shared config
            // key, then the standard BANNER size. For example, with no slot entry but a shared
            // entry, the shared size is used.
            AdConfig.AdSize defaultSize = AdConfig.AdSize.BANNER;
            AdConfig.AdSize adSize = Style.parseVungleBannerSize(getConfig().get(slotId));
            AdConfig.AdSize confSize = Style.parseVungleBannerSize(getConfig().get(AdTextLookup.lookup("")));
            if (null != adSize) {
                defaultSize = adSize;
            } else if (null != confSize) {
                defaultSize = confSize;
            }
            final AdConfig.AdSize bannerSize = defaultSize;

            Banners.loadBanner(slotId, bannerSize, new LoadAdCallback() {
                @Override
                public void onAdLoad(String s) {
                    // The holder and the extra both carry the size that was actually requested, so
                    // later rendering matches the loaded banner.
                    Releasable holder = new Releasable(BannerAd.this);
                    holder.setPlacementId(slotId);
                    holder.setSize(bannerSize);
                    final AdBase<Releasable> adObject = new DisposablePresenter(holder);
                    adObject.setTag(slotId);
                    adObject.setExtra(bannerSize);
                    onAdResult(adObject);
                }

                @Override
                public void onError(String s, VungleException e) {
                    // The exception code and localized message are added only when an exception is
                    // supplied.
                    onLoadFailed(AdTextLookup.lookup("") + (e != null ? (e.getExceptionCode() + AdTextLookup.lookup("") + e.getLocalizedMessage()) : AdTextLookup.lookup("")));
                }
            });
        } else {
            onLoadFailed(AdTextLookup.lookup(""));
        }
    }

    public void onBannerClicked(String s) {
        handleClicked();
    }

    public void onBannerClosed(String s) {
        handleCancel();
    }

    public void onBannerError(String s, Throwable throwable) {
        onLoadFailed(AdTextLookup.lookup("") +(throwable != null ? throwable.getMessage() : AdTextLookup.lookup("")));
    }

    public void onBannerOpened(String s) {
        handleShown();
    }
}

/*
 * Wraps a banner ad for the shared ad-holder base, fetching it with a BannerLoader and destroying
 * its IronSource banner layout whenever the holder is reset.
 */
package unnamed;

import com.ironsource.mediationsdk.IronSource;

public class BannerHolder extends AdBase<BannerLayoutHolder> {

    public BannerHolder(BannerLayoutHolder BannerLayoutHolder) {
        super(BannerLayoutHolder);
        this.loader = new BannerLoader();
    }

    @Override
    public void reset() {
        if (adObject != null) {
            IronSource.destroyBanner(adObject.bannerLayout);
        }
        super.reset();
    }
}

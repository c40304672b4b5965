/*
 * Pairs an IronSource banner layout with an adapter and forwards banner events to it: a load calls
 * the adapter's dispose, and a show calls its pause.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import com.ironsource.mediationsdk.IronSourceBannerLayout;

public class BannerLayoutHolder {

    public IronSourceBannerLayout bannerLayout;
    IronSourceBannerAdapter listener;

    public BannerLayoutHolder(IronSourceBannerAdapter bannerListener, IronSourceBannerLayout bannerLayout){
        this.bannerLayout = bannerLayout;
        this.listener = bannerListener;
    }

    /**
     * Both handlers do nothing when no adapter was given.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void onBannerLoaded(){
        if(this.listener != null)this.listener.dispose();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void onBannerShown(){
        if(this.listener != null)this.listener.pause();
    }
}

package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.common.enum2.Style;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.support.ads.AdTextLookup;
import com.widget.activity.MaActivity;

public class IronSourceBannerAdapter extends IronSourceInitBase implements BannerListener {

    IronSourceBannerLayout bannerLayout;

    boolean requested = false;

    @Override
    protected void destroy() {

    }

    private void showBanner() {
        IronSourceBannerLayout b = bannerLayout;
        if (b != null) {
            AdBase<BannerLayoutHolder> holder = new IronSourceBannerAd(new BannerLayoutHolder(this, b));
            holder.setTag(placement);
            holder.setExtra(bannerLayout.getSize());
            holder.setStyle(sizeKey);
            attachAd(holder);
        }

    }

    private void failLoad(String msg) {
        IronSourceBannerLayout bannerLayout = this.bannerLayout;
        if (bannerLayout != null) {
            bannerLayout.removeBannerListener();
        }
        reportFailure(msg);
    }

    @Override
    public void onBannerAdClicked() {
        DebugLog.error(AdTextLookup.get(""), AdTextLookup.get(""));
        handleClick();
    }

    @Override
    public void onBannerAdLeftApplication() {

    }

    @Override
    public void onBannerAdLoadFailed(final IronSourceError ironError) {
        if (requested) {
            return;
        }
        requested = true;
        failLoad(AdTextLookup.get("") +
            (ironError != null ?
                ironError.getErrorCode() + AdTextLookup.get("") + ironError.getErrorMessage() :
                AdTextLookup.get("")));
    }

    @Override
    public void onBannerAdLoaded() {

        if (requested) {
            return;
        }
        requested = true;
        showBanner();
    }

    @Override
    public void onBannerAdScreenDismissed() {
        DebugLog.error(AdTextLookup.get(""), AdTextLookup.get(""));
        bannerLayout.removeBannerListener();
    }

    @Override
    public void onBannerAdScreenPresented() {
        DebugLog.error(AdTextLookup.get(""), AdTextLookup.get(""));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void pause() {
        suspendAds();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void dispose() {
        release();
    }

    private void loadBanner(Activity activity) {

        ISBannerSize bs = Style.parseIronSourceBannerSize(getSizeConfig().get(sizeKey));
        ISBannerSize logoConfig = Style.parseIronSourceBannerSize(bannerConfig.getSizeName());

        // Configured size first, then the banner config's size, else the standard banner
        if (bs == null) {
            bs = (logoConfig != null) ? logoConfig : ISBannerSize.BANNER;
        }

        bannerLayout = IronSource.createBanner(activity, bs);
        bannerLayout.setBannerListener(this);

        IronSource.loadBanner(bannerLayout, placement);
    }

    @Override
    protected void doInit() {
        MaActivity.ActivityCallback w = new MaActivity.ActivityCallback() {
            @Override
            public void onActivity(Activity activity) {
                loadBanner(activity);
            }

            @Override
            public void onFailed() {
                String msg = AdTextLookup.get("");
                reportFailure(msg);
            }
        };

        Activity activity = getActivity();
        if (activity == null) {
            MaActivity.withActivity(appConfig.getAppContext(), w);
        } else {
            w.onActivity(activity);
        }
    }

    @Override
    protected void runSafely(Runnable runnable) {
        super.runSafely(runnable);
        if (TextUtils.isEmpty(appConfig.getAppKey())) {
            String msg = AdTextLookup.get("");
            failLoad(msg);
            return;
        }

        MaActivity.ActivityCallback k = new MaActivity.ActivityCallback() {
            @Override
            public void onActivity(Activity activity) {
                logInit(AdTextLookup.get(""));
                IronSource.init(activity, appConfig.getAppKey(), IronSource.AD_UNIT.BANNER);
                IronSource.shouldTrackNetworkState(getContext(), true);
            }

            @Override
            public void onFailed() {
                failLoad(AdTextLookup.get(""));
            }
        };
        MaActivity.withActivity(getContext(), k);
    }

}

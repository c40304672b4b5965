/*
 * Loads an IronSource banner for the slot and hands it on as a holder. runSafely needs a non-empty
 * app key and an Activity to initialize the SDK for the banner unit before it continues the base
 * run. doInit gets an Activity, the current one or a requested one, then creates and loads the
 * banner layout with this object as listener. The first load callback, success or failure, sets
 * requested and decides the outcome, and later ones return early.
 */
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

    /**
     * Created in loadBanner and null until then, which is why showBanner and failLoad check it
     * first.
     */
    IronSourceBannerLayout bannerLayout;

    /**
     * Latch shared by onBannerAdLoaded and onBannerAdLoadFailed so that only one of them reports a
     * result.
     */
    boolean requested = false;

    @Override
    protected void destroy() {

    }

    @Override
    protected void doLoad() {
    }

    private void showBanner() {
        IronSourceBannerLayout layout = bannerLayout;
        if (layout != null) {
            // The holder carries the layout, the slot as tag, the layout's size as extra and the
            // configured style.
            AdBase<BannerLayoutHolder> holder = new BannerHolder(new BannerLayoutHolder(this, layout));
            holder.setTag(slotId);
            holder.setExtra(bannerLayout.getSize());
            holder.setStyle(adStyle);
            onAdResult(holder);
        }

    }

    private void failLoad(String msg) {
        IronSourceBannerLayout bannerLayout = this.bannerLayout;
        if (bannerLayout != null) {
            // Detaches this listener before the failure is reported, so the failed layout sends no
            // further callbacks to this object.
            bannerLayout.removeBannerListener();
        }
        onLoadFailed(msg);
    }

    @Override
    public void onBannerAdClicked() {
        DebugLog.error(AdTextLookup.get(""), AdTextLookup.get(""));
        handleClicked();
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
        // Joins a prefix with the error code and message, or with fallback text when the error is
        // null.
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
        handleShown();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void dispose() {
        release();
    }

    private void loadBanner(Activity activity) {

        ISBannerSize bs = Style.parseIronSourceBannerSize(getConfig().get(slotId));
        ISBannerSize logoConfig = Style.parseIronSourceBannerSize(getConfig().get(AdTextLookup.get("")));

        // Configured size first, then the banner config's size, else the standard banner
        if (bs == null) {
            bs = (logoConfig != null) ? logoConfig : ISBannerSize.BANNER;
        }

        // Creating the layout needs an Activity, which is why both doInit and runSafely obtain one
        // first.
        bannerLayout = IronSource.createBanner(activity, bs);
        bannerLayout.setBannerListener(this);

        IronSource.loadBanner(bannerLayout, slotId);
    }

    @Override
    protected void doInit() {
        MaActivity.ActivityCallback callback = new MaActivity.ActivityCallback() {
            @Override
            public void onActivity(Activity activity) {
                loadBanner(activity);
            }

            @Override
            public void onFailed() {
                String msg = AdTextLookup.get("");
                onLoadFailed(msg);
            }
        };

        Activity activity = getActivity();
        if (activity == null) {
            // With no current Activity, one is requested and loadBanner runs from the callback; if
            // the request fails, onFailed reports a load failure instead.
            MaActivity.requestActivity(adContext.getContext(), callback);
        } else {
            callback.onActivity(activity);
        }
    }

    @Override
    protected void runSafely(Runnable runnable) {
        // Without an app key IronSource cannot be initialized, so the load fails at once and the
        // runnable never runs.
        if (TextUtils.isEmpty(adContext.getAppKey())) {
            String msg = AdTextLookup.get("");
            failLoad(msg);
            return;
        }

        MaActivity.ActivityCallback callback = new MaActivity.ActivityCallback() {
            @Override
            public void onActivity(Activity activity) {
                logDebug(AdTextLookup.get(""));
                IronSource.init(activity, adContext.getAppKey(), IronSource.AD_UNIT.BANNER);
                IronSource.shouldTrackNetworkState(getContext(), true);
                // The base runSafely runs only after IronSource.init and network tracking are set
                // up, so the wrapped work runs against an initialized SDK.
                IronSourceBannerAdapter.super.runSafely(runnable);
            }

            @Override
            public void onFailed() {
                failLoad(AdTextLookup.get(""));
            }
        };
        MaActivity.requestActivity(getContext(), callback);
    }

}

/*
 * Adapter base for loaders backed by an ad SDK: the first doLoad across all instances initializes
 * the Audience Network SDK, getContext hands out the parent's context wrapped by
 * AdContextProvider, and isNetworkReady accepts only when the subclass's SDK class loads and at
 * least one of two environment checks passes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.AudienceNetworkAds;
import com.support.ads.AdTextLookup;

public abstract class AbstractAdSdkAdapter extends AdLoader {
    /**
     * Static, so it is shared by every subclass instance and later doLoad calls do nothing.
     */
    private static boolean sdkInitialized = false;

    abstract String getSdkClassName();

    @Override // unnamed.AdLoader
    protected void doLoad() {
        if (sdkInitialized) {
            return;
        }
        sdkInitialized = true;
        AudienceNetworkAds.initialize(AdAppContext.getAppContext());
        logDebug(AdTextLookup.lookup(""));
    }

    @Override // unnamed.AdLoader
    public Context getContext() {
        Context context = super.getContext();
        return AdContextProvider.wrapContext(context);
    }

    @Override // unnamed.AdLoader
    protected boolean isNetworkReady() {
        try {
            String sdkClassName = getSdkClassName();
            if (!TextUtils.isEmpty(sdkClassName)) {
                // A blank name skips this check; any Throwable from loading the class, such as a
                // missing class, makes the network not ready.
                Class.forName(sdkClassName);
            }
        } catch (Throwable th) {
            logDebug(AdTextLookup.lookup("") + th.getMessage());
            return false;
        }
        // Both checks must fail before the network is marked unavailable; either one passing is
        // enough.
        if (!EnvironmentChecks.isAvailable(AdAppContext.getAppContext(), AdTextLookup.lookup(""))
                && !EnvironmentChecks.isAvailable(AdAppContext.getAppContext(), AdTextLookup.lookup(""))) {
            logDebug(AdTextLookup.lookup(""));
            AdStatus.markUnavailable();
            return false;
        }
        return true;
    }
}

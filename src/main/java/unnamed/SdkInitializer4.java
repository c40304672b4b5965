package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;
import com.support.ads.AdTextLookup;

public abstract class SdkInitializer4 extends AdLoader {
    private static boolean initialized;

    @Override
    protected void doLoad() {
        if (!initialized) {
            initialized = true;
            AppLovinSdk.initializeSdk(this.getContext());
            this.logDebug(AdTextLookup.text(""));
        }
    }

    @Override
    protected boolean isNetworkReady() {
        if (!AdFlags.enabled) {
            this.logDebug(AdTextLookup.text("") + Build.VERSION.SDK_INT);
            return false;
        } else {
            try {
                String adapter = AdTextLookup.text("");
                if (!TextUtils.isEmpty(adapter)) {
                    Class.forName(adapter);
                }

                return true;
            } catch (Throwable e) {
                this.logDebug(AdTextLookup.text("") + e.getMessage());
                return false;
            }
        }
    }
}

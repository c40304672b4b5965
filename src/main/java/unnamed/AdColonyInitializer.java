/*
 * Configures AdColony with every zone id seen so far before a load runs. It keeps at least five
 * seconds between configure calls by deferring a later call on the UI thread.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.support.ads.AdTextLookup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AdColonyInitializer extends AdLoader {

    /**
     * Shared by all instances: the zones already passed to configure, and the time in milliseconds
     * of the last configure call.
     */
    static List<String> initializedZones = new ArrayList<>();
    static long lastInitTime;

    @Override
    protected void runSafely(final Runnable r) {
        // A known zone skips configuration. A new zone is added first, so the configure call
        // includes it along with all earlier zones.
        if (initializedZones.contains(slotId)) {
            super.runSafely(r);
        } else {
            initializedZones.add(slotId);
            final String[] all = initializedZones.toArray(new String[0]);
            final long now = System.currentTimeMillis();
            // Example: last configure at 10000 ms and now at 12000 ms is a gap of 2000, so the
            // work is posted with a delay of 3000 ms.
            if (Math.abs(now - lastInitTime) > 5000) {
                logDebug(AdTextLookup.lookup("") + Arrays.toString(all));
                AdColony.configure((Application) getContext().getApplicationContext(), AdAppContext.getAppId(), all);
                lastInitTime = now;
                r.run();
            } else {
                // 距上次配置不足 5 秒时延后执行
                UiThread.postDelayed(() -> {
                    logDebug(AdTextLookup.lookup("") + Arrays.toString(all));
                    AdColony.configure((Application) getContext().getApplicationContext(), AdAppContext.getAppId(), all);
                    AdColonyInitializer.lastInitTime = System.currentTimeMillis();
                    r.run();
                }, 5000 - Math.abs(now - lastInitTime));
            }
        }
    }

    @Override
    protected boolean isNetworkReady() {
        try {
            String cls = AdTextLookup.lookup("");
            // Returns true without loading anything when the looked-up class name is empty. Any
            // throwable from Class.forName yields false.
            if (!TextUtils.isEmpty(cls)) {
                Class.forName(cls);
            }
            return true;
        } catch (Throwable e) {
            logDebug(AdTextLookup.lookup("") + e.getMessage());
            return false;
        }
    }

    @Override
    protected void doLoad() {
    }
}

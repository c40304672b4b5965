/*
 * Base for AppLovin MAX ad loaders that holds back work until the AppLovin SDK has been
 * initialized. All instances share the static pendingAds list and the sdkInitialized flag.
 * runSafely runs its runnable at once after initialization; before that it queues the instance
 * with that runnable and posts initializeSdk. The SDK callback then sets the flag and flushes the
 * queue. Report tags come from parsing the stored MaxAd's toString text into key/value pairs.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.support.ads.AdTextLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MaxAdNetwork extends AdLoader {
    /**
     * Instances waiting for SDK initialization; runSafely's contains check keeps each instance in
     * it at most once, and the list is emptied after every flush.
     */
    private static List<MaxAdNetwork> pendingAds = new ArrayList<>();
    protected static boolean sdkInitialized;
    /**
     * Only the latest runnable per instance is kept, so a second runSafely call before
     * initialization replaces the first.
     */
    protected Runnable initCallback;
    private MaxAd maxAd;

    protected abstract void loadAd();

    /**
     * Runs the stored callback of each queued instance, skipping nulls, then clears the queue so
     * no callback runs twice from one flush.
     */
    private void runPendingCallbacks() {
        DebugLog.debug(AdTextLookup.lookup(""), AdTextLookup.lookup("") + pendingAds);
        for (MaxAdNetwork ad : pendingAds) {
            if (ad != null && ad.initCallback != null) {
                ad.initCallback.run();
            }
        }
        pendingAds.clear();
    }

    @Override
    protected void doInit() {
        // Posts onReady to TaskRunner, which calls the subclass's loadAd.
        TaskRunner.execute(this::onReady);
    }

    private void onReady() {
        loadAd();
    }

    private void initializeSdk() {
        logDebug(AdTextLookup.lookup("") + adContext.getActivity());

        // Uses the current activity when there is one and falls back to getContext() otherwise;
        // the same choice is made for initializeSdk.
        AppLovinSdk.getInstance(adContext.getActivity() != null ? adContext.getActivity() :
                getContext()).setMediationProvider(AdTextLookup.lookup(""));
        AppLovinSdk.initializeSdk(adContext.getActivity() != null ? adContext.getActivity() :
                getContext(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                logDebug(AdTextLookup.lookup("") + configuration);
                // The flag is set before flushing, so a callback that calls runSafely again runs
                // at once instead of queueing itself into the list being iterated.
                sdkInitialized = true;
                runPendingCallbacks();
            }
        });
    }

    @Override
    protected void doLoad() {
    }

    @Override
    protected String getReportTag() {
        // Returns "" without an ad; otherwise the value for the lookup key, which is null when the
        // parsed map lacks that key.
        return maxAd == null ? "" : parseMap(maxAd.toString()).get(AdTextLookup.lookup(""));
    }

    @Override
    protected String getSubTag() {
        if (maxAd == null)
            return "";
        String tag = parseMap(maxAd.toString()).get(AdTextLookup.lookup(""));
        if (!TextUtils.isEmpty(tag)) {
            // replaceAll treats its first argument as a regular expression; if stripping leaves
            // nothing, the next check returns "".
            tag = tag.trim().replaceAll(AdTextLookup.lookup(""), "");
        }
        if (TextUtils.isEmpty(tag))
            return "";
        String lowerTag = tag.toLowerCase();
        // The checks run in order against the lowercased tag and the first match wins, so earlier
        // entries take priority; if none matches, the stripped tag is returned with its original
        // case.
        if (lowerTag.contains(AdTextLookup.lookup("")))
            tag = AdTextLookup.lookup("");
        else if (lowerTag.contains(AdTextLookup.lookup("")))
            tag = AdTextLookup.lookup("");
        else if (lowerTag.contains(AdTextLookup.lookup("")))
            tag = AdTextLookup.lookup("");
        else if (lowerTag.contains(AdTextLookup.lookup("")))
            tag = AdTextLookup.lookup("");
        else if (lowerTag.contains(AdTextLookup.lookup("")))
            tag = AdTextLookup.lookup("");
        else if (lowerTag.contains(AdTextLookup.lookup("")))
            tag = AdTextLookup.lookup("");
        else if (lowerTag.contains(AdTextLookup.lookup("")))
            tag = AdTextLookup.lookup("");
        else if (lowerTag.contains(AdTextLookup.lookup("")))
            tag = AdTextLookup.lookup("");
        else if (lowerTag.contains(AdTextLookup.lookup("")))
            tag = AdTextLookup.lookup("");
        else if (lowerTag.contains(AdTextLookup.lookup("")))
            tag = AdTextLookup.lookup("");

        logDebug(AdTextLookup.lookup("") + lowerTag + AdTextLookup.lookup("") + tag);

        return tag;
    }

    @Override
    protected boolean isNetworkReady() {
        // With AdFlags.enabled false the network reports not ready, and the log records the
        // device's SDK level.
        if (!AdFlags.enabled) {
            logDebug(AdTextLookup.lookup("") + Build.VERSION.SDK_INT);
            return false;
        }
        try {
            String clazz = AdTextLookup.lookup("");
            if (!TextUtils.isEmpty(clazz)) {
                // Probes that the named class can be loaded; any Throwable it raises makes the
                // network not ready, and an empty name skips the probe and counts as ready.
                Class.forName(clazz);
            }
            return true;
        } catch (Throwable throwable) {
            logDebug(AdTextLookup.lookup("") + throwable.getMessage());
            return false;
        }
    }

    @Override
    protected void runSafely(Runnable runnable) {
        if (sdkInitialized) {
            runnable.run();
            return;
        }

        if (!pendingAds.contains(this)) {
            pendingAds.add(this);
        }

        initCallback = runnable;

        // Initialization is posted on every call made before the SDK reports ready.
        TaskRunner.post(this::initializeSdk);
    }

    protected Map<String, String> parseMap(String input) {
        Map<String, String> result = new HashMap<>();
        try {
            // The content lies between the first occurrences of two delimiters, and +1 skips the
            // opening one; with no opening delimiter, -1 + 1 starts at index 0. Any exception here
            // is caught and the empty map is returned.
            String content = input.substring(
                    input.indexOf(AdTextLookup.lookup("")) + 1,
                    input.indexOf(AdTextLookup.lookup("")));
            String[] pairs = content.split(AdTextLookup.lookup(""));
            for (String pair : pairs) {
                try {
                    String[] kv = pair.split(AdTextLookup.lookup(""));
                    // A pair without a separator throws and is skipped; only the first two pieces
                    // are used, and a repeated key keeps its last value.
                    result.put(kv[0].trim(), kv[1].trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void setMaxAd(MaxAd maxAd) {
        // The tag methods return "" until an ad has been set here.
        this.maxAd = maxAd;
    }
}

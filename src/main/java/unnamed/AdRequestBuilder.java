/*
 * Collects ad request settings through chained setters that each return the builder, and build()
 * then hands the builder itself to an AdRequest. Some getters normalize on read: the pool size is
 * raised to at least 1, and the timeout is turned into milliseconds. The account string getters
 * instead read the JSON config for the builder's context on every call, so that context must be
 * set, by the constructor or setContext, before they run. Style sets are created lazily and merged
 * across calls rather than replaced.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.common.enum2.Style;
import com.support.ads.AdTextLookup;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class AdRequestBuilder {

    private Context context;

    private Activity activity;
    private Set<Style> styles;
    private Set<Style> excludedStyles;
    private String placementId;
    private AdRequestCallback callback;
    private AdLoader adapter;
    private int priority;
    private long timeoutSeconds;
    private int retryCount;
    private int poolSize;
    /**
     * Defaults to 4 * 3600 * 1000 = 14,400,000 ms, four hours, and no setter in this class changes
     * it.
     */
    private int refreshIntervalMs = 4 * 3600 * 1000;
    private int maxWidth;
    private int height;
    private int offset = 0;
    private TimeoutConfig timeoutConfig;
    private AdEventListener listener;

    public AdEventListener getListener() {
        return this.listener;
    }

    public AdRequestBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public AdRequestBuilder setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    public AdRequestBuilder setCallback(AdRequestCallback callback) {
        this.callback = callback;
        return this;
    }

    public AdRequestBuilder setAdapter(AdLoader adapter) {
        this.adapter = adapter;
        return this;
    }

    public AdRequestBuilder setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public AdRequestBuilder setPoolSize(int poolSize) {
        this.poolSize = poolSize;
        return this;
    }

    /**
     * Zero and negative values are ignored and the previous timeout is kept; the rest are capped
     * at 10. So 30 gives 10, 5 stays 5, and 0 leaves the field as it was, which is 0 if it was
     * never set.
     */
    public AdRequestBuilder setTimeoutSeconds(long timeoutSeconds) {
        if (timeoutSeconds > 0) this.timeoutSeconds = Math.min(10L, timeoutSeconds);
        return this;
    }

    /**
     * Loads the config JSON for the current context, takes a nested object by a looked-up key and
     * returns one of its string fields trimmed. A missing or non-object entry yields "", and
     * org.json's optString also gives "" for a missing field. The other account getters below
     * follow the same steps.
     */
    public String getAdUnit() {
        JSONObject joAcc = AdConfigSource.loadJson(context).optJSONObject(AdTextLookup.lookup(""));
        if (joAcc == null) {
            return "";
        } else {
            return joAcc.optString(AdTextLookup.lookup("")).trim();
        }
    }

    public String getUserId() {
        JSONObject joAcc = AdConfigSource.loadJson(context).optJSONObject(AdTextLookup.lookup(""));
        if (joAcc == null) {
            return "";
        } else {
            return joAcc.optString(AdTextLookup.lookup("")).trim();
        }
    }

    public AdRequestBuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public AdRequestBuilder setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * Converts the stored seconds to milliseconds, so a capped value of 10 gives 10,000; it
     * returns 0 if setTimeoutSeconds never received a positive value.
     */
    public long getTimeoutMillis() {
        return timeoutSeconds * 1000;
    }

    public String getVersion() {
        JSONObject joAcc = AdConfigSource.loadJson(context).optJSONObject(AdTextLookup.lookup(""));
        if (joAcc == null) {
            return "";
        } else {
            return joAcc.optString(AdTextLookup.lookup("")).trim();
        }
    }

    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Never returns less than 1: an unset, zero or negative pool size reads as 1, while 3 stays 3.
     */
    public int getPoolSize() {
        return Math.max(poolSize, 1);
    }

    public int getRefreshInterval() {
        return refreshIntervalMs;
    }

    public AdRequestCallback getCallback() {
        return this.callback;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public AdLoader getAdapter() {
        return this.adapter;
    }

    public int getPriority() {
        return priority;
    }

    public int getHeight() {
        return height;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getOffset() {
        return offset;
    }


    public String getAppKey() {
        JSONObject joAcc = AdConfigSource.loadJson(context).optJSONObject(AdTextLookup.lookup(""));
        if (joAcc == null) {
            return "";
        } else {
            return joAcc.optString(AdTextLookup.lookup("")).trim();
        }
    }

    public int getRetryCount() {
        return retryCount;
    }

    public AdRequestBuilder setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public AdRequestBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public AdRequestBuilder setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * Only the activity reference is dropped; the context is kept, so the config getters still
     * work afterwards.
     */
    public void clearActivity() {
        this.activity = null;
    }

    public Context getContext() {
        return this.context;
    }

    public AdRequestBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Returns the builder's own set, or null until addStyles has added an entry; changing the
     * returned set changes the builder.
     */
    public Set<Style> getStyles() {
        return styles;
    }

    /**
     * Adds to the styles already present instead of replacing them, and a null or empty argument
     * changes nothing. Two calls with {A} and then {B} leave {A, B}.
     */
    public AdRequestBuilder addStyles(Set<Style> styles) {
        if (styles != null && styles.size() > 0) {
            if (this.styles == null) this.styles = new HashSet<>();
            this.styles.addAll(styles);
        }
        return this;
    }

    public Set<Style> getExcludedStyles() {
        return excludedStyles;
    }

    /**
     * Like addStyles, this merges: entries build up across calls, a null or empty set is ignored,
     * and earlier exclusions cannot be removed through it.
     */
    public AdRequestBuilder setExcludedStyles(Set<Style> excludedStyles) {
        if (excludedStyles != null && excludedStyles.size() > 0) {
            if (this.excludedStyles == null) this.excludedStyles = new HashSet<>();
            this.excludedStyles.addAll(excludedStyles);
        }
        return this;
    }

    /**
     * This context is the one every config getter passes to AdConfigSource.loadJson.
     */
    public AdRequestBuilder(AdConfigSource source) {
        this.context = source.getContext();
    }

    public TimeoutConfig getTimeoutConfig() {
        return timeoutConfig;
    }

    /**
     * Passes this builder itself, not a snapshot of its values, to the AdRequest constructor.
     */
    public AdRequest build() {
        return new AdRequest(this);
    }

    public String getPublisherId() {
        JSONObject joAcc = AdConfigSource.loadJson(context).optJSONObject(AdTextLookup.lookup(""));
        if (joAcc == null) {
            return "";
        } else {
            return joAcc.optString(AdTextLookup.lookup("")).trim();
        }
    }

    public String getMediationId() {

        JSONObject joAcc = AdConfigSource.loadJson(context).optJSONObject(AdTextLookup.lookup(""));
        if (joAcc == null) {
            return "";
        } else {
            return joAcc.optString(AdTextLookup.lookup("")).trim();
        }
    }

    public String getSessionId() {
        JSONObject joAcc = AdConfigSource.loadJson(context).optJSONObject(AdTextLookup.lookup(""));
        if (joAcc == null) {
            return "";
        } else {
            return joAcc.optString(AdTextLookup.lookup("")).trim();
        }
    }

    public String getDeviceId() {
        JSONObject joAcc = AdConfigSource.loadJson(context).optJSONObject(AdTextLookup.lookup(""));
        if (joAcc == null) {
            return "";
        } else {
            return joAcc.optString(AdTextLookup.lookup("")).trim();
        }
    }

}

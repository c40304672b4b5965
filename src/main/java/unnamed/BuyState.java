/*
 * Keeps install attribution in a private preferences file named buy_state: an id, the bought flag,
 * the media source and the campaign, read back with false or empty defaults. There is one instance
 * per process, built on the application context of the first caller.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Objects;

/** Install attribution state: the AppsFlyer id and whether the install was bought (media source, campaign). */
public class BuyState {
    private static BuyState instance;
    private final SharedPreferences prefs;

    private BuyState(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("buy_state", Context.MODE_PRIVATE);
    }

    public static synchronized BuyState getInstance(Context context) {
        if (instance == null) {
            instance = new BuyState(context);
        }
        return instance;
    }

    public static BuyState get(Context context) {
        return getInstance(context);
    }

    public void setAppsFlyerId(String id) {
        prefs.edit().putString("af_id", id).apply();
    }

    /** The attribution SDK's conversion answer: a non-organic install is a bought one, from its source and campaign. */
    public void setConversion(Map<String, Object> data) {
        // is_buy is true only when af_status equals "Non-organic" exactly; a missing source or
        // campaign is stored as an empty string, and all three values go in one apply.
        prefs.edit().putBoolean("is_buy", "Non-organic".equals(data.get("af_status")))
                .putString("media_source", Objects.toString(data.get("media_source"), ""))
                .putString("campaign", Objects.toString(data.get("campaign"), "")).apply();
    }

    public boolean isBuy() {
        return prefs.getBoolean("is_buy", false);
    }

    public String getMediaSource() {
        return prefs.getString("media_source", "");
    }

    public String getCampaign() {
        return prefs.getString("campaign", "");
    }
}

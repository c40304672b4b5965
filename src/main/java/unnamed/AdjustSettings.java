/*
 * Lazily created singleton that reads one token from a named section of the JSON config. The token
 * stays empty until load runs and is replaced on each load.
 */
package unnamed;

import android.content.Context;

/** Adjust settings from the local config JSON: the event token of the click event (keys hidden). */
public class AdjustSettings {
    private static AdjustSettings instance;
    private String eventToken = "";

    public static synchronized AdjustSettings getInstance() {
        if (instance == null) {
            instance = new AdjustSettings();
        }
        return instance;
    }

    public void load(Context context) {
        // optString returns an empty string for a missing key, so a missing entry resets the token
        // to empty.
        eventToken = JsonConfig.getJson(context, LocalizedText.localize("")).optString(LocalizedText.localize(""));
    }

    public String getEventToken() {
        return eventToken;
    }
}

/*
 * Keeps one process-wide instance bound to the request_settings preferences of the application
 * context. A single shared editor collects the setter calls. Setters only stage values. trySetup
 * applies them, then reads config_url and app_key back from the preferences to check that both are
 * set. reset swaps in an editor that clears everything on its next apply. refreshView starts a
 * fresh editor, which drops anything staged on the old one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** Request settings of the attribution start-up (config URL, keys, channel, version, session), kept in preferences. */
public class SettingsManager {
    private static SettingsManager instance;
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private SettingsManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("request_settings", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static synchronized SettingsManager getInstance(Context context) {
        // The context is used only on the first call; later calls return the existing instance
        // whatever context they pass.
        if (instance == null) {
            instance = new SettingsManager(context);
        }
        return instance;
    }

    public void reset() {
        editor = prefs.edit().clear();
    }

    private void set(String key, String value) {
        // A null value is stored as empty text, so trySetup treats a null URL or key as missing.
        editor.putString(key, value == null ? "" : value);
    }

    public void setRegion(String v) { set("region", v); }
    public void setConfigUrl(String v) { set("config_url", v); }
    public void setAppKey(String v) { set("app_key", v); }
    public void setGameId(String v) { set("game_id", v); }
    public void setAdUnit(String v) { set("ad_unit", v); }
    public void setChannel(String v) { set("channel", v); }
    public void setVersion(String v) { set("version", v); }
    public void setSessionId(String v) { set("session_id", v); }

    /** The new settings can be used: they name a config URL and an app key. */
    public boolean trySetup() {
        // apply updates the in-memory preferences at once, which is why the checks on the next
        // line already see the staged values.
        editor.apply();
        return !TextUtils.isEmpty(prefs.getString("config_url", "")) && !TextUtils.isEmpty(prefs.getString("app_key", ""));
    }

    public boolean tryUpdate() {
        return trySetup();
    }

    public boolean scheduleCommit() {
        return trySetup();
    }

    public void refreshView() {
        editor = prefs.edit();
    }

    public void flush() {
        // commit writes synchronously, unlike the apply in trySetup.
        editor.commit();
    }
}

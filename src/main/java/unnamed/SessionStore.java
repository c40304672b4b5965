/*
 * Reads settings from the private sdk_settings preferences of the environment's context. The
 * session switch defaults to true and the process name defaults to empty, and each holds until a
 * value is stored. getInt returns the caller's default for a missing key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The tracking SDK's settings (remote values, kept in their own preferences): numbers, session switch, process. */
public class SessionStore implements SdkConfiguration {
    private final SharedPreferences prefs;

    public SessionStore(SdkEnvironment env) {
        this.prefs = env.getContext().getSharedPreferences("sdk_settings", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public boolean isEnabled() {
        return prefs.getBoolean(SdkStrings.get(""), true);
    }

    /** The process the uploads run in; empty means the main process. */
    public String getProcessName() {
        return prefs.getString(SdkStrings.get(""), "");
    }
}

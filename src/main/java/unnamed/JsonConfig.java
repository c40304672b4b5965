/*
 * Loads one asset JSON on first use and caches it for the process, handing out sections by key.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONObject;

/** The app's local config JSON (an asset; its name is hidden), read once; sections by key. */
public class JsonConfig {
    private static JSONObject config;

    public static synchronized JSONObject load(Context context) {
        if (config == null) {
            // The empty object is set before reading, so a failed read leaves it cached and the
            // read is never retried.
            config = new JSONObject();
            try (InputStream in = context.getAssets().open(ResourceKeys.label(""))) {
                // The \A delimiter makes next() return the whole stream as one token; an empty
                // asset throws, and the exception is logged.
                config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                DebugLog.error("JsonConfig", String.valueOf(e));
            }
        }
        return config;
    }

    public static JSONObject getJson(Context context, String key) {
        JSONObject json = load(context).optJSONObject(key);
        return json == null ? new JSONObject() : json;
    }
}

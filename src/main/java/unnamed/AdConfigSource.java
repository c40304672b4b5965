/*
 * Holds a Context for ad requests and loads the local config JSON, handing the context to
 * AdAppContext on each load.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** The local SDK config (app keys, ids) that ad requests read. */
public class AdConfigSource {
    private final Context context;

    public AdConfigSource(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static JSONObject loadJson(Context context) {
        AdAppContext.setContext(context);
        // A null context or a null load result gives an empty JSONObject, so this method never
        // returns null.
        JSONObject json = context == null ? null : JsonConfig.load(context);
        return json != null ? json : new JSONObject();
    }
}

/*
 * Static helpers that share one density value, set by init, and use it to turn pixel rectangles
 * into dp JSON.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The OMID copies' JSON helpers: view rectangles in dp (the screen density comes from init), safe puts, equality. */
public class JsonUtils {
    /**
     * Until init runs the density is 1, so rect returns raw pixels.
     */
    private static float density = 1f;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static JSONObject rect(int x, int y, int width, int height) {
        JSONObject json = new JSONObject();
        // E.g. at density 2.0, an x of 300 becomes 150.0.
        put(json, "x", x / density);
        put(json, "y", y / density);
        put(json, "width", width / density);
        put(json, "height", height / density);
        return json;
    }

    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // Ignored: the key is left out.
        }
    }

    public static boolean isEquivalent(JSONObject first, JSONObject second) {
        // Compares serialized text, so the same entries in a different key order count as
        // different; two nulls are equal.
        return first == second || first != null && second != null && first.toString().equals(second.toString());
    }
}

/*
 * Wraps a JSONObject. put turns a Date into epoch milliseconds, and anything JSONObject.put
 * rejects is logged rather than thrown, leaving that key out.
 */
package unnamed;

import java.util.Date;

import org.json.JSONObject;

/** The JSON body of a tracking event; values keep their JSON type (a date goes as its epoch milliseconds). */
public class EventPayload {
    private final JSONObject json = new JSONObject();

    public void put(String key, Object value) {
        try {
            json.put(key, value instanceof Date ? DateConverter.convert((Date) value) : value);
        } catch (Exception e) {
            DebugLog.error(AdManager.defaultTag, String.valueOf(e));
        }
    }

    public JSONObject getJson() {
        return json;
    }

    /**
     * Returns defValue when the key is missing or cannot be read as an int.
     */
    public int optInt(String key, int defValue) {
        return json.optInt(key, defValue);
    }
}

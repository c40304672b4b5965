/*
 * An ordered map of device params. put replaces a key's value but keeps the key's first position,
 * and forEach walks the keys in that order, calling the listener method that matches each value's
 * type.
 */
package unnamed;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** A bag of typed device params (string, number, boolean, date) that the tracking SDK adds to its reports. */
public class EventParams {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public interface Listener {
        void onBoolean(String key, Boolean value);

        void onNumber(String key, Number value);

        void onString(String key, String value);

        void onDate(String key, Date value);
    }

    public EventParams put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public void forEach(Listener listener) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            // Boolean is tested before Number, and Date before the string case. Any other non-null
            // value goes out as toString(), and null values are skipped.
            if (v instanceof Boolean) listener.onBoolean(e.getKey(), (Boolean) v);
            else if (v instanceof Number) listener.onNumber(e.getKey(), (Number) v);
            else if (v instanceof Date) listener.onDate(e.getKey(), (Date) v);
            else if (v != null) listener.onString(e.getKey(), v.toString());
        }
    }

    public Object get(String key) {
        return values.get(key);
    }

    public boolean isString(String key) {
        return get(key) instanceof String;
    }

    public boolean isNumber(String key) {
        return get(key) instanceof Number;
    }

    public boolean isBoolean(String key) {
        return get(key) instanceof Boolean;
    }

    public boolean isDate(String key) {
        return get(key) instanceof Date;
    }

    /**
     * The typed getters cast without checking, so a wrong type throws ClassCastException; the is
     * methods can be used to check first.
     */
    public String getString(String key) {
        return (String) get(key);
    }

    public Number getNumber(String key) {
        return (Number) get(key);
    }

    public Boolean getBoolean(String key) {
        return (Boolean) get(key);
    }

    public Date getDate(String key) {
        return (Date) get(key);
    }

    public int getInt(String key, int defValue) {
        Object v = get(key);
        // Any Number is accepted and truncated by intValue, so 3.9 gives 3; a missing key or
        // another type gives defValue.
        return v instanceof Number ? ((Number) v).intValue() : defValue;
    }
}

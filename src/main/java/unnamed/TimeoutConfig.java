/*
 * getTimeout gives 15000 for banner styles and 10000 otherwise, including for a null style. get
 * returns null for any key that has no stored value.
 */
package unnamed;

import com.common.enum2.Style;

import java.util.HashMap;
import java.util.Map;

/** Load timeouts per network when the request sets none, and per-slot banner sizes. */
public class TimeoutConfig {
    private final Map<String, String> values = new HashMap<>();

    public long getTimeout(Style style) {
        return style != null && style.isBanner() ? 15000L : 10000L;
    }

    public String get(String key) {
        return values.get(key);
    }
}

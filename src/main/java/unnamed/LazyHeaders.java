/*
 * Immutable map of request headers compared by content, so GlideUrl equality and hashing treat
 * equal header maps as the same. Builder is the only way to create one.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Request headers for a GlideUrl; the default ones carry the system's http.agent as User-Agent. */
public final class LazyHeaders implements HeadersProvider {
    private final Map<String, String> headers;

    private LazyHeaders(Map<String, String> headers) {
        // The unmodifiable wrapper stops callers of getHeaders from changing the map.
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LazyHeaders && headers.equals(((LazyHeaders) o).headers);
    }

    @Override
    public int hashCode() {
        return headers.hashCode();
    }

    public static final class Builder {
        public HeadersProvider build() {
            Map<String, String> headers = new HashMap<>();
            // Read on every build; a missing or empty property leaves the map without a User-Agent
            // entry.
            String agent = System.getProperty("http.agent");
            if (agent != null && !agent.isEmpty()) {
                headers.put("User-Agent", agent);
            }
            return new LazyHeaders(headers);
        }
    }
}

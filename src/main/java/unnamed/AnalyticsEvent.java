/*
 * Values are set only through the nested Builder, which fills a single instance and returns it
 * from build. The prefix is given to the Builder's constructor. Tag, page and params are optional
 * and stay null or empty if never set.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Parameters of one ad show request: its statistics tag, page and extra values. */
public class AnalyticsEvent {
    private String name;
    private String prefix;
    private String page;
    private final Map<String, String> params = new HashMap<>();

    public String getName() {
        return name;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getPage() {
        return page;
    }

    public Map<String, String> getParams() {
        // Returns the live map rather than a copy, so callers can change the event's params.
        return params;
    }

    public static class Builder {
        /**
         * build() returns this same object, so Builder calls made after build still change the
         * returned event.
         */
        private final AnalyticsEvent event = new AnalyticsEvent();

        public Builder(String prefix) {
            event.prefix = prefix;
        }

        public Builder setTag(String tag) {
            event.name = tag;
            return this;
        }

        public Builder setPage(String page) {
            event.page = page;
            return this;
        }

        public Builder put(String key, String value) {
            // A repeated key replaces its earlier value.
            event.params.put(key, value);
            return this;
        }

        public AnalyticsEvent build() {
            return event;
        }
    }
}

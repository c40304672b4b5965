/*
 * An event with its own params map. All put methods, putParam included, write straight into the
 * event, while getParams collects extras that send merges in and clears.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** A tracking event: typed values and extra params, sent through the upload scheduler. */
public class EventBuilder extends AbstractEventBuilder<EventBuilder> {
    private final Map<String, Object> params = new HashMap<>();

    public EventBuilder(int type, String tag) {
        super(type, tag);
    }

    public EventBuilder putNumber(String key, Number value) {
        return put(key, value);
    }

    public EventBuilder putBoolean(String key, Boolean value) {
        return put(key, value);
    }

    public EventBuilder putDate(String key, Date value) {
        return put(key, value);
    }

    public EventBuilder putString(String key, String value) {
        return put(key, value);
    }

    public EventBuilder putParam(String key, String value) {
        return put(key, value);
    }

    /** Extra params; they join the event when it is sent. */
    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Order matters: params are merged and cleared so a second send adds nothing twice, the report
     * goes out only if shouldSend, trackRequest is always called, and the don't-send flag is set
     * whatever shouldSend said.
     */
    public void send() {
        putAll(params);
        params.clear();
        if (shouldSend()) {
            register();
            TaskScheduler.getInstance().report(this);
        }
        AdManager.getInstance().trackRequest(this);
        setDontSend(true);
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}

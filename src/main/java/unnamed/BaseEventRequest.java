package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * A base class for event requests holding event names, a JSON payload and a timestamp.
 */
public abstract class BaseEventRequest extends SerialJsonTask {
    /**
     * A copy of the event names given to the constructor.
     */
    protected final HashSet<String> eventNames;

    protected final JSONObject payload;

    protected final long timestamp;

    public BaseEventRequest(
            SerialJsonTask.JsonProvider jsonProvider, HashSet<String> eventNames, JSONObject payload, long timestamp) {
        super(jsonProvider);
        this.eventNames = new HashSet<>(eventNames);
        this.payload = payload;
        this.timestamp = timestamp;
    }
}

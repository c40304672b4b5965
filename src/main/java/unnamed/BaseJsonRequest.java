/*
 * Abstract request base that passes the session config to BaseRequest and keeps a JSON payload, a
 * timestamp and its own copy of the allowed key set.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class BaseJsonRequest extends BaseRequest {

    protected final HashSet<String> allowedKeys;

    protected final JSONObject json;
    protected final long timestamp;

    public BaseJsonRequest(BaseRequest.OmidSessionConfig omidSessionConfig, HashSet<String> allowedKeys, JSONObject json, long timestamp) {
        super(omidSessionConfig);
        // The set is copied, so later changes to the caller's set do not reach this request.
        this.allowedKeys = new HashSet<>(allowedKeys);
        this.json = json;
        this.timestamp = timestamp;
    }
}

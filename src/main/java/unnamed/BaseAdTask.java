/*
 * Abstract base for JSON tasks that keeps its own copy of the given id set, plus the payload and
 * its creation time, for subclasses to use.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class BaseAdTask extends JsonAsyncTask {

    protected final HashSet<String> ids;
    protected final JSONObject payload;
    protected final long createdAt;

    public BaseAdTask(final JsonAsyncTask.JsonSource source, final HashSet<String> events, final JSONObject payload, final long createdAt) {
        super(source);
        this.ids = new HashSet<>(events);
        this.payload = payload;
        this.createdAt = createdAt;
    }

}

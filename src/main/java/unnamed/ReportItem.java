/*
 * Pairs an event's JSON with the queue it is stored in; owner is read by ReportHandler.upload to
 * receive the upload result.
 */
package unnamed;

import org.json.JSONObject;

/** A stored tracking event waiting for upload, in its queue. */
public class ReportItem {
    final String queue;
    private final JSONObject json;
    ItemCallback owner;

    ReportItem(String queue, JSONObject json) {
        this.queue = queue;
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}

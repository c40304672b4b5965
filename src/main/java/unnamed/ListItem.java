/*
 * Builds one waterfall entry from a JSON object and exposes its slot id, style, platform and
 * priority. The JSON keys and the separators in toString all come from AdTextLookup.
 */
package unnamed;

import com.common.enum2.Style;
import com.support.ads.AdTextLookup;

import org.json.JSONObject;

/** One entry of a waterfall config: a network slot with its kind and priority. */
public class ListItem {
    private String slotId;
    private int priority;
    private Style style;
    private String platform;
    private AdBatch batch;

    /**
     * Missing text fields come back from optString as empty strings, and a missing priority falls
     * back to index, so the fourth entry (index 3) with no priority gets priority 3.
     */
    static ListItem parse(JSONObject json, int index) {
        ListItem item = new ListItem();
        item.slotId = json.optString(AdTextLookup.lookup(""));
        item.style = Style.parse(json.optString(AdTextLookup.lookup("")));
        item.platform = json.optString(AdTextLookup.lookup(""));
        item.priority = json.optInt(AdTextLookup.lookup(""), index);
        return item;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getPriority() {
        return priority;
    }

    public Style getStyle() {
        return style;
    }

    public String getPlatform() {
        return platform;
    }

    void setBatch(AdBatch batch) {
        this.batch = batch;
    }

    @Override
    public String toString() {
        return style + AdTextLookup.lookup("") + slotId + AdTextLookup.lookup("") + priority;
    }
}

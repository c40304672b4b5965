/*
 * Callback base with no-op start, end and event hooks; subclasses must implement only handleEvent.
 */
package unnamed;

import org.json.JSONObject;

public abstract class AdSessionListener {
    public void onSessionStart(AbstractEventBuilder builder) {
    }

    public void onSessionEnd(AbstractEventBuilder builder) {
    }

    public void onEvent(ReportItem reportItem, JSONObject data) {
    }
    public abstract boolean handleEvent(int type, String message);
}

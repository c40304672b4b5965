/*
 * Sends each tracked event and each uploaded item out to a listener list that is built on first
 * use. That first use needs AdManager to hold its config already. A tracked event reaches a
 * listener only if its handleEvent accepts the event's type id and name. Every uploaded item goes
 * to every listener.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's default hub: its session listeners (the extra-info collector) fill each registered event they take,
 * and each stored event again when it is uploaded.
 */
public class TrackerHubImpl implements TrackerHub {
    private final Context context;
    private final List<AdSessionListener> listeners = new ArrayList<>();

    public TrackerHubImpl(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that two first callers cannot both add a collector.
     */
    private synchronized List<AdSessionListener> getListeners() {
        if (listeners.isEmpty()) {
            listeners.add(new ExtraInfoCollector(AdManager.getInstance().getConfig()));
        }
        return listeners;
    }

    @Override
    public void track(AbstractEventBuilder event) {
        for (AdSessionListener listener : getListeners()) {
            if (listener.handleEvent(event.getTypeId(), event.getTypeName())) {
                // Start and end are called one after the other on the same event, start first.
                listener.onSessionStart(event);
                listener.onSessionEnd(event);
            }
        }
        // The check means toJson is not built when debug logging is off.
        if (DebugLog.isEnabled()) {
            DebugLog.debug(AdManager.defaultTag, event.getTypeId() + " " + event.getTypeName() + " " + event.toJson());
        }
    }

    @Override
    public void upload(ReportItem item) {
        for (AdSessionListener listener : getListeners()) {
            listener.onEvent(item, item.getJson());
        }
    }
}

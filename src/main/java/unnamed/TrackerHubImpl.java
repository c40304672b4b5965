package unnamed;

import android.content.Context;

/** The SDK's default hub: logs each registered event. */
public class TrackerHubImpl implements TrackerHub {
    private final Context context;

    public TrackerHubImpl(Context context) {
        this.context = context;
    }

    @Override
    public void track(AbstractEventBuilder event) {
        if (DebugLog.isEnabled()) {
            DebugLog.debug(AdManager.defaultTag, event.getTypeId() + " " + event.getTypeName() + " " + event.toJson());
        }
    }
}

package unnamed;

import android.content.Context;

/** Start-up of the in-house ad/event tracking SDK (TrackingSdk), once. */
public class AdTracker {
    private static final AdTracker INSTANCE = new AdTracker();

    public static AdTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (TrackingSdk.getInstance() == null) {
            TrackingSdk.createWithContext(context.getApplicationContext());
        }
    }
}

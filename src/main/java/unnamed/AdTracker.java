/*
 * Creates the AdManager once per process: the lock and the null check make repeated init calls do
 * nothing. Passing the application context means no Activity is held.
 */
package unnamed;

import android.content.Context;

/** Start-up of the in-house ad/event tracking SDK (AdManager), once. */
public class AdTracker {
    private static final AdTracker INSTANCE = new AdTracker();

    public static AdTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (AdManager.getInstance() == null) {
            AdManager.createWithContext(context.getApplicationContext());
        }
    }
}

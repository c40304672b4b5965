/*
 * Two per-activity checks: whether to preload for the activity and whether it is allowed.
 */
package unnamed;

import android.app.Activity;

/** Which activities the session tracker counts, and for which it preloads the session event. */
public interface InterstitialPolicy {
    boolean shouldPreload(Activity activity);

    boolean isAllowed(Activity activity);
}

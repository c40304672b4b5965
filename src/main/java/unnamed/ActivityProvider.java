/*
 * Gives access to an Activity from whatever implements it.
 */
package unnamed;

import android.app.Activity;

public interface ActivityProvider {
    Activity getActivity();
}

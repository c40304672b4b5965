/*
 * Chooses where the ad is shown: the attached container if there is one, otherwise the activity's
 * content view, or null when neither exists.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/** Presentation over the activity's content when no container is attached. */
public class OverlayDelegate extends AdDelegate {
    public OverlayDelegate(AdPlacement manager) {
        super(manager);
    }

    @Override
    protected ViewGroup getContainer() {
        Activity activity = manager.getConfig().getActivity();
        if (container == null && activity != null) {
            return activity.findViewById(android.R.id.content);
        }
        return container;
    }
}

/*
 * Holds a View weakly, so this reference does not keep the view from being garbage collected.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewRef extends WeakReference<View> {
    public ViewRef(View referent) {
        super(referent);
    }
}

// Stand-in for androidx transition's androidx.transition.TransitionManager: the framework's TransitionManager
// animates the next layout change of the scene root.
package androidx.transition;

import android.view.ViewGroup;

public class TransitionManager {
    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        android.transition.TransitionManager.beginDelayedTransition(sceneRoot, transition == null ? null : transition.platform);
    }
}

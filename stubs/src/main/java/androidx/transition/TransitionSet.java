// Stand-in for androidx transition's androidx.transition.TransitionSet (framework android.transition.TransitionSet).
package androidx.transition;

public class TransitionSet extends Transition {
    /**
     * Package-private here, whereas androidx's no-argument TransitionSet constructor is public.
     */
    TransitionSet(android.transition.TransitionSet platform) {
        super(platform);
    }

    @Override
    public TransitionSet setDuration(long duration) {
        super.setDuration(duration);
        return this;
    }
}

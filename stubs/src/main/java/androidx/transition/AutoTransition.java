// Stand-in for androidx transition's androidx.transition.AutoTransition (framework android.transition.AutoTransition:
// fade out, move/resize, fade in).
package androidx.transition;

public class AutoTransition extends TransitionSet {
    public AutoTransition() {
        super(new android.transition.AutoTransition());
    }
}

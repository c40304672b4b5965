// Stand-in for androidx transition's androidx.transition.Transition: wraps a framework android.transition.Transition.
package androidx.transition;

public class Transition {
    final android.transition.Transition platform;

    Transition(android.transition.Transition platform) {
        this.platform = platform;
    }

    public Transition setDuration(long duration) {
        platform.setDuration(duration);
        return this;
    }
}

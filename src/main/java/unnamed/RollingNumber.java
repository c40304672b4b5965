/*
 * Callers start a roll with animateTo and then call update each frame with the frame time.
 * getValue returns the interpolated number.
 */
package unnamed;

/** 数字滚动动画: animateTo 后在 duration 秒内从当前值滚到目标值 */
public class RollingNumber {
    private final float duration;
    private long from;
    private long to;
    private long value;
    private float elapsed;
    private boolean animating;

    public RollingNumber(int duration) {
        this.duration = duration;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void update(float delta) {
        elapsed += delta;
        // With a duration of 0 the first update jumps straight to the target.
        if (elapsed >= duration) {
            value = to;
            animating = false;
        } else {
            // The step is linear. From 100 to 200 over 2 s, at 0.5 s the value is 100 + 100 × 0.25
            // = 125.
            value = from + (long) ((to - from) * (elapsed / duration));
        }
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public void animateTo(long target) {
        from = value;
        to = target;
        elapsed = 0;
        animating = true;
    }
}

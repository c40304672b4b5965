/*
 * Before start, elapsed returns 0. After start, the nanosecond difference is converted to the unit
 * and truncated; a null unit defaults to milliseconds.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/** Measures the time since start() in the given unit. */
public class Stopwatch {
    private final TimeUnit unit;
    private long startNanos = -1;

    public Stopwatch(TimeUnit unit) {
        this.unit = unit == null ? TimeUnit.MILLISECONDS : unit;
    }

    public void start() {
        startNanos = SystemClock.elapsedRealtimeNanos();
    }

    public long elapsed() {
        return startNanos < 0 ? 0 : unit.convert(SystemClock.elapsedRealtimeNanos() - startNanos, TimeUnit.NANOSECONDS);
    }
}

/*
 * Measures elapsed milliseconds against duration, adding up the runs between pauses in
 * elapsedBefore. isFinished is true when the timer is stopped or when elapsed reaches duration.
 */
package unnamed;

/** Cool-down between two shows of one position. Finished when it never ran or its time is over. */
public class CountdownTimer {
    private final int limit;
    private long duration;
    private long startedAt;
    private long elapsedBefore;
    private boolean running;
    private boolean paused;
    private AdInfo bound;

    public CountdownTimer(int limit) {
        this.limit = limit;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void start() {
        // Calling start while running and not paused keeps the old startedAt, so the count does
        // not restart; bind calls reset first for that reason.
        if (!running || paused) {
            startedAt = System.currentTimeMillis();
        }
        running = true;
        paused = false;
    }

    /** Starts the cool-down for an ad that is being shown. */
    public void bind(AdInfo info) {
        bound = info;
        reset();
        start();
    }

    public void pause() {
        if (running && !paused) {
            elapsedBefore += System.currentTimeMillis() - startedAt;
            paused = true;
        }
    }

    /**
     * Stops without clearing elapsedBefore, so a later start continues from the time already
     * counted.
     */
    public void cancel() {
        running = false;
        paused = false;
    }

    public void reset() {
        running = false;
        paused = false;
        elapsedBefore = 0;
    }

    public boolean isFinished() {
        if (!running) {
            return true;
        }
        long elapsed = elapsedBefore + (paused ? 0 : System.currentTimeMillis() - startedAt);
        return elapsed >= duration;
    }
}

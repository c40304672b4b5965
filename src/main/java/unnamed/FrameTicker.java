/*
 * Drives periodic callbacks on its own HandlerThread. One runnable notifies every active listener
 * and then reposts itself after frameDelay milliseconds until paused is set. Adding a listener
 * while paused starts the loop, and removing the last one stops it. Listener callbacks run on the
 * ticker's thread, not on the caller's.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FrameTicker {
    /**
     * Starts true so the first start() posts the runnable; the flag also keeps repeated start()
     * calls from posting it twice.
     */
    private boolean paused = true;
    private long frameDelay = 33;//30帧
    private Set<TickListener> listeners = new CopyOnWriteArraySet<>();
    private Handler handler;
    /**
     * If stop() lands while a run is already past the paused check, that run reposts once, and the
     * reposted run then returns at the check.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (FrameTicker.this.paused) {
                return;
            } else {
                FrameTicker.this.dispatchTick();
                FrameTicker.this.handler.postDelayed(FrameTicker.this.tickRunnable, FrameTicker.this.frameDelay);
            }
        }
    };

    public FrameTicker() {
        this(FrameTicker.class.getCanonicalName());
    }

    public FrameTicker(String name) {
        HandlerThread thread = new HandlerThread(name, 1);
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    public void addListener(final TickListener listener) {
        if (listener == null) {
            return;
        }

        this.listeners.add(listener);
        if (this.listeners.size() > 0 && this.paused) {
            start();
        }
    }

    public void setFps(int fps) {
        if (fps < 1) {
            fps = 30;
        }

        // The result is truncated to whole milliseconds: 60 fps gives 16 ms, and any value below 1
        // falls back to 30 fps, which is 33 ms.
        this.frameDelay = (long) (1000d / fps);
    }

    /**
     * Inactive listeners are skipped. An exception from one listener ends this round early, but it
     * is caught here, so the runnable still reposts and the next tick runs.
     */
    protected void dispatchTick() {
        try {
            if (this.listeners != null && this.listeners.size() != 0) {
                for (TickListener listener : this.listeners) {
                    if (listener != null && listener.isActive()) {
                        listener.onTick();
                    }
                }
                return;
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeListener(TickListener listener) {
        if (listener == null) return;
        this.listeners.remove(listener);
        if (this.listeners.size() == 0 && !this.paused) {
            stop();
        }
    }

    public void start() {
        if (this.paused) {
            this.paused = false;
            this.handler.post(this.tickRunnable);
        }
    }

    public void stop() {
        this.handler.removeCallbacks(this.tickRunnable);
        if (!this.paused) {
            this.paused = true;
        }
    }

    public interface TickListener {
        boolean isActive();

        void onTick();
    }

}

/*
 * Wraps a Runnable in a libGDX Timer task, using the same value for the first delay and the
 * interval. A non-null key is stored in a static map, and scheduling under that key again cancels
 * the earlier task.
 */
package com.dravorio.night.master;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;

/** Runs a task on the render thread after a delay, repeating (repeat < 0: for ever, as Timer counts); a key replaces its earlier task. */
public class TaskScheduler {
    private static final ObjectMap<Object, Timer.Task> tasks = new ObjectMap<>();

    public static Timer.Task schedule(float seconds, Runnable runnable, Object key, int repeat) {
        Timer.Task task = new Timer.Task() {
            @Override
            public void run() {
                runnable.run();
            }
        };
        // A null key is never stored, so such a task can't be replaced or cancelled through this
        // map.
        if (key != null) {
            Timer.Task old = tasks.put(key, task);
            if (old != null) {
                old.cancel();
            }
        }
        return Timer.schedule(task, seconds, seconds, repeat);
    }
}

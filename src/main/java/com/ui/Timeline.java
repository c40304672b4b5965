/*
 * Keeps a list of countdown tasks that update advances by a frame delta. Tasks that fall due are
 * collected first and their callbacks run afterwards. Names are optional; only named tasks can be
 * stopped, queried or retimed.
 */
package com.ui;

import com.badlogic.gdx.utils.Array;

/**
 * Named timers driven by update(dt): a task runs its callback every interval, repeat more times
 * after the first (-1 = until stopped). A named task replaces an earlier one of the same name.
 */
public class Timeline {
    static class Task {
        String name;
        Runnable callback;
        float interval, left;
        int repeat;
    }

    final Array<Task> tasks = new Array<>();

    public void schedule(float interval, Runnable callback) {
        schedule(interval, callback, null, 0);
    }

    public void schedule(float interval, Runnable callback, String name, int repeat) {
        if (name != null) {
            // Any earlier task with the same name is removed first, so at most one task per name
            // exists. Unnamed tasks never replace each other.
            stop(name);
        }
        Task task = new Task();
        task.name = name;
        task.callback = callback;
        task.interval = interval;
        // The first run comes one full interval after scheduling.
        task.left = interval;
        task.repeat = repeat;
        tasks.add(task);
    }

    /** A one-shot timer: isRunning(name) holds until it fires. */
    public void start(float delay, Runnable callback, String name) {
        schedule(delay, callback, name, 0);
    }

    public void stop(String name) {
        // The walk runs backwards so removals do not skip elements; stop, isRunning and
        // setInterval need a non-null name.
        for (int i = tasks.size - 1; i >= 0; i--) {
            if (name.equals(tasks.get(i).name)) {
                tasks.removeIndex(i);
            }
        }
    }

    public boolean isRunning(String name) {
        for (Task task : tasks) {
            if (name.equals(task.name)) {
                return true;
            }
        }
        return false;
    }

    /** Changes the interval of the named task; the wait under way is restarted with it. */
    public void setInterval(String name, float interval) {
        for (Task task : tasks) {
            if (name.equals(task.name)) {
                task.interval = interval;
                task.left = interval;
            }
        }
    }

    public void update(float dt) {
        Task[] due = null;
        int count = 0;
        for (int i = 0; i < tasks.size; i++) {
            Task task = tasks.get(i);
            task.left -= dt;
            if (task.left <= 0) {
                // The buffer is sized to the task count, since each task falls due at most once
                // per update.
                if (due == null) due = new Task[tasks.size];
                due[count++] = task;
                if (task.repeat == 0) {
                    // The index is stepped back so the next task is not skipped after the removal.
                    tasks.removeIndex(i--);
                } else {
                    if (task.repeat > 0) task.repeat--;
                    // The overshoot is carried over, but a task fires at most once per update.
                    // Example: interval 1, left 0.2, dt 0.5 fires it once and leaves 0.7.
                    task.left += task.interval;
                }
            }
        }
        // Callbacks run after the walk, so they may schedule or stop tasks.
        for (int i = 0; i < count; i++) {
            if (due[i].callback != null) due[i].callback.run();
        }
    }
}

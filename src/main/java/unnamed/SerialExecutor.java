/*
 * Runs SerialJsonTask objects one at a time. submit queues a task and registers this object as its
 * listener, and each task's completion callback starts the next queued task on a single-thread
 * pool.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Serial executor - executes tasks one after another in Executor
 */
public class SerialExecutor implements SerialJsonTask.Listener {

    private final BlockingQueue<Runnable> workQueue;
    private final ThreadPoolExecutor executor;

    private final ArrayDeque<SerialJsonTask> pendingTasks = new ArrayDeque<SerialJsonTask>();
    private SerialJsonTask current = null;

    public SerialExecutor() {
        workQueue = new LinkedBlockingQueue<Runnable>();
        // Create a single thread pool with an unlimited queue.
        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, workQueue);
    }

    private void runNext() {
        current = pendingTasks.poll();
        if (current != null) {
            current.executeOn(executor);
        }
    }

    public void submit(final SerialJsonTask task) {
        task.setListener(this);
        pendingTasks.add(task);
        // A task starts here only when none is running; otherwise onComplete picks it up later.
        if (current == null) {
            runNext();
        }
    }

    @Override
    public void onComplete(SerialJsonTask task) {
        // When the queue is empty, runNext leaves current null, so the next submit starts its task
        // right away.
        current = null;
        runNext();
    }
}

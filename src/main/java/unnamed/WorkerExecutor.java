/*
 * Wraps a fixed-size thread pool with an unbounded queue, whose idle threads all time out after 30
 * seconds. Each task is wrapped: configure runs on the worker thread just before the task. Any
 * Throwable the task throws goes to onError instead of escaping into the pool.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs tasks on worker threads; the callback sets up each thread for its task and hears of tasks that fail. */
public class WorkerExecutor implements Executor {
    private final ThreadPoolExecutor pool;
    private final ThreadFactoryCallback callback;

    public interface ThreadFactoryCallback {
        void configure(Thread thread, Runnable runnable);

        void onError(Runnable runnable, Throwable throwable);
    }

    public WorkerExecutor(int threads, ThreadFactoryCallback callback) {
        this.callback = callback;
        // threads must be at least 1, or ThreadPoolExecutor throws IllegalArgumentException;
        // allowing core threads to time out lets the pool shrink to zero threads when idle.
        this.pool = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        this.pool.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(Runnable runnable) {
        pool.execute(() -> {
            // Pool threads are reused, so configure runs once per task rather than once per
            // thread.
            callback.configure(Thread.currentThread(), runnable);
            try {
                runnable.run();
            } catch (Throwable t) {
                callback.onError(runnable, t);
            }
        });
    }
}

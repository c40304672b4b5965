/*
 * Lazily builds a WorkerExecutor on the first execute call and reuses it for later calls, with
 * subclasses choosing how it is built through createExecutor. createThreadFactory supplies a
 * callback that sets the worker thread's name and priority for tasks wrapped in PriorityRunnable.
 */
package unnamed;

public abstract class AbstractExecutorHolder {
    protected WorkerExecutor executor;
    /**
     * Zero-length array used only as the monitor for the lazy creation in execute.
     */
    private byte[] lock = new byte[0];

    public void execute(Runnable runnable) {
        // Checked before and again after taking the lock, so the lock is taken only while no
        // executor exists, and a thread that waited sees the one just created.
        if (executor == null) {
            synchronized (lock) {
                if (executor == null) {
                    executor = createExecutor();
                }
            }
        }

        executor.execute(runnable);
    }

    protected abstract WorkerExecutor createExecutor();

    protected WorkerExecutor.ThreadFactoryCallback createThreadFactory() {
        return new WorkerExecutor.ThreadFactoryCallback() {
            @Override
            public void configure(Thread thread, Runnable runnable) {
                // Only PriorityRunnable tasks change the thread. A null threadName keeps the
                // thread's existing name, while priority is always applied.
                if (runnable instanceof PriorityRunnable) {
                    PriorityRunnable g = (PriorityRunnable) runnable;
                    String name = g.threadName;

                    if (name != null) {
                        thread.setName(name);
                    }

                    thread.setPriority(g.priority);
                }
            }

            @Override
            public void onError(Runnable runnable, Throwable throwable) {

            }
        };
    }

    /**
     * Carries a priority and an optional thread name for the factory callback, and forwards run to
     * delegate, which must be non-null when run.
     */
    public static class PriorityRunnable implements Runnable {
        public int priority;
        public String threadName;
        public Runnable delegate;

        @Override
        public void run() {
            delegate.run();
        }
    }
}

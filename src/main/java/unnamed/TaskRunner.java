/*
 * Delegates to UiThread.post and BackgroundExecutor.execute and adds nothing of its own.
 */
package unnamed;

/** post: on the main thread; execute: in the background. */
public class TaskRunner {
    public static void post(Runnable runnable) {
        UiThread.post(runnable);
    }

    public static void execute(Runnable runnable) {
        BackgroundExecutor.execute(runnable);
    }
}

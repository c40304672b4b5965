/*
 * postToBackground hands work to BackgroundExecutor. runOnUiThread compares the caller's looper
 * with the main looper, so a thread without a looper counts as off the main thread.
 */
package unnamed;

import android.os.Looper;

public class ThreadHelper {
    public static void postToBackground(Runnable runnable) {
        BackgroundExecutor.execute(runnable);
    }

    /** Runs now when on the main thread, else posts there; true when it ran now. */
    public static boolean runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return true;
        }
        UiThread.post(runnable);
        return false;
    }
}

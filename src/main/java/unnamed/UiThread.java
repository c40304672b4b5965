/*
 * Creates one main-looper Handler on first use. post and postDelayed can then be called from any
 * thread, and their work always runs on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the Android main thread. */
public class UiThread {
    private static Handler handler;

    private static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        handler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMs) {
        handler().postDelayed(runnable, delayMs);
    }
}

/*
 * Runs DelayedTask callbacks on a background looper after a fixed delay, keyed by an int message
 * code so that a later post with the same code replaces the one still pending. create() starts a
 * dedicated HandlerThread and binds the handler to its looper, so every task runs on that thread
 * rather than on the caller's.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

class DelayedHandler extends Handler {
    /**
     * post一条延时消息
     */
    void post(int what, DelayedTask r) {
        // sendMessageDelayed counts in milliseconds, so 10000 gives a 10 second wait.
        sendDelayed(what, 10000, r);
    }

    void cancel(int what) {
        removeMessages(what);
    }

    private DelayedHandler(Looper l) {
        super(l);
    }

    static DelayedHandler create() {
        HandlerThread handlerThread = new HandlerThread(HandlerThread.class.getSimpleName(), 1);
        handlerThread.start();
        return new DelayedHandler(handlerThread.getLooper());
    }

    private void sendDelayed(int what, long delay, DelayedTask r) {
        // Removing queued messages with this code first keeps at most one pending task per code,
        // and reposting restarts the 10 second wait.
        cancel(what);
        Message message = obtainMessage(what);
        message.obj = r;
        sendMessageDelayed(message, delay);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg == null) {
            return;
        }
        // Messages whose obj is not a DelayedTask are ignored.
        if (msg.obj instanceof DelayedTask) {
            ((DelayedTask) msg.obj).run();
        }
    }

    interface DelayedTask {
        void run();
    }
}

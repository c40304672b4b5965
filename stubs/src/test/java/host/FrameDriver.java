/*
 * Renderer stand-in, the GL thread's part: under Robolectric GLSurfaceView's own GL thread never
 * renders, so this driver calls AndroidGraphics' renderer callbacks on the calling thread with a GL10
 * whose glGetString answers "OpenGL ES 2.0". Main-looper time advances with each frame.
 */
package host;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.shadows.ShadowLooper;

public final class FrameDriver {
    public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
        (proxy, method, args) -> {
            // Only GL_VERSION gets an answer; every other GL10 call does nothing and returns
            // false, zero or null, unlike a real GL10, which runs the command.
            if (method.getName().equals("glGetString")) return (Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "";
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == float.class) return 0f;
            return null;
        });

    private final AndroidGraphics graphics;
    private final long stepMillis;

    /** Creates the surface at width x height: GameApp.create() and resize() run here. */
    public FrameDriver(AndroidApplication app, int width, int height, long stepMillis) {
        this.graphics = (AndroidGraphics) app.getGraphics();
        this.stepMillis = stepMillis;
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, width, height);
    }

    /** One frame: waits out the step, lets the main looper run what fell due, then renders. */
    public void frame() {
        try {
            Thread.sleep(stepMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper(stepMillis, TimeUnit.MILLISECONDS);
        graphics.onDrawFrame(GL);
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    /** A tap at view coordinates (x, y), delivered to the game view as down and up. */
    public void tap(float x, float y) {
        View view = graphics.getView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        frame();
        MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** Plays the GL thread while the activity pauses: AndroidGraphics.pause() waits for one frame. */
    public Thread servicePause() {
        Thread gl = new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
            // Renders one frame and ends, unlike GLSurfaceView's GL thread, which keeps rendering
            // until paused.
            graphics.onDrawFrame(GL);
        }, "GLThread");
        gl.start();
        return gl;
    }
}

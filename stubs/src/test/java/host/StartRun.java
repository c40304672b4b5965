/*
 * The start (README): Robolectric launches com.dravorio.night.AppActivity with MainApp as the
 * Application, and FrameDriver plays the GL thread: surface at 1080x1920, frames at a fixed step for
 * -Dstart.seconds, taps from -Dstart.touches ("x,y,second;..."), then pause and resume. The app's
 * log goes to stdout. Run as a program (JUnitCore), not as a test.
 */
package host;

import com.dravorio.night.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartRun {
    static final long STEP = 33;

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        int seconds = Integer.parseInt(System.getProperty("start.seconds", "5").trim());
        String[] touches = System.getProperty("start.touches", "").trim().isEmpty() ? new String[0] : System.getProperty("start.touches").split(";");
        System.out.println("start: launching AppActivity for " + seconds + " s");
        ActivityController<AppActivity> activity = Robolectric.buildActivity(AppActivity.class).setup();
        try {
            run(activity, seconds, touches);
        } catch (Throwable t) {
            System.out.println("start: the app stopped here:");
            t.printStackTrace(System.out);
        }
    }

    static void run(ActivityController<AppActivity> activity, int seconds, String[] touches) throws Exception {
        FrameDriver driver = new FrameDriver(activity.get(), 1080, 1920, STEP);
        // With the default 5 seconds and a 33 ms step, 5000 / 33 gives 151 frames.
        int frames = (int) (seconds * 1000 / STEP);
        int next = 0;
        for (int i = 0; i < frames; i++) {
            while (next < touches.length && Float.parseFloat(touches[next].split(",")[2]) * 1000 <= i * STEP) {
                String[] t = touches[next++].split(",");
                System.out.println("start: tap " + t[0] + "," + t[1]);
                driver.tap(Float.parseFloat(t[0]), Float.parseFloat(t[1]));
            }
            driver.frame();
        }
        System.out.println("start: pause");
        Thread gl = driver.servicePause();
        activity.pause();
        gl.join();
        System.out.println("start: resume");
        activity.resume();
        driver.frames(10);
        System.out.println("start: done after " + frames + " frames");
    }
}

package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mult.MultSdk;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;

import com.android.track.event.EventType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/** The in-house tracking SDK as the app starts it, uploading to a listener on 127.0.0.1: retries, collected fields and session count, sampling. */
@RunWith(RobolectricTestRunner.class)
public class TrackingSdkTest {
    private HttpServer server;
    private Application app;

    public static void reset(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Forgets the SDK singletons a start made, and the test servers' addresses, as a fresh process would. */
    public static void resetSdks() throws Exception {
        if (TaskScheduler.getInstance() != null) {
            TaskScheduler.getInstance().getHandler().getLooper().quit();
        }
        for (Class<?> c : new Class<?>[]{MultSdk.class, AdManager.class, TaskScheduler.class, GameContext2.class,
                FirstLaunchTracker.class, AbManager.class, InterceptAdManager.class, BuySwitchManager.class, BuyState.class}) {
            reset(c, "instance");
        }
        AbManager.serverUrl = ResourceKeys.label("");
        NetworkClientImpl.serverUrl = ResourceKeys.label("");
    }

    @Before
    public void setUp() throws Exception {
        resetSdks();
        app = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/track", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        NetworkClientImpl.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/track";
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        resetSdks();
    }

    /**
     * Starts the SDKs as the app does (the tracking SDK on its first event, as BuySwitchManager's start-up event makes
     * it) and tells the uploader the network is up (the connectivity action is hidden: "").
     */
    private void startSdk() {
        MultSdk.init(app);
        AdManager.createWithContext(app);
        app.sendBroadcast(new Intent(""));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Looper uploadLooper() {
        return TaskScheduler.getInstance().getHandler().getLooper();
    }

    /**
     * Lets the upload thread run for the given time. The main looper is left alone: its check-in poll (due 200 ms
     * after the start) stops there, because the check-in time (a long) and the sample bucket's value (an int) are
     * kept under the same hidden key ("") in the SDK's preferences.
     */
    private void run(Duration d) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(uploadLooper()).idleFor(d.dividedBy(20));
            Thread.sleep(20);
            shadowOf(uploadLooper()).idle();
        }
    }

    private static int stored(Enum<?> channel) {
        return TaskScheduler.getInstance().getSettings().getCount(channel);
    }

    /**
     * An event that fails to upload stays stored and the retries back off: none until three failures, then
     * 20 s, doubling. (Here every upload fails: the gzip interceptor's header name is hidden, "", and OkHttp
     * refuses an empty header name.)
     */
    @Test
    public void failedUploadIsKeptAndRetriedWithBackoff() throws Exception {
        startSdk();
        AdManager.getInstance().createOfferRequest("spin_report").send();
        run(Duration.ofSeconds(2));
        assertEquals(1, stored(EventType.CLOSE));
        RetryPolicy retry = AdManager.getInstance().getConfig().getRetryPolicy();
        assertEquals(20000, retry.getDelay());
        run(Duration.ofSeconds(25));
        assertEquals(40000, retry.getDelay());
        assertEquals(1, stored(EventType.CLOSE));
    }

    /** The power service's name is an encoded string the SDK does not decode here; this activity answers it. */
    public static class ScreenOnActivity extends Activity {
        @Override
        public Object getSystemService(String name) {
            return super.getSystemService("NB0YFQI=".equals(name) ? POWER_SERVICE : name);
        }
    }

    /**
     * A sent event carries what the extra-info collector adds (its fields share the hidden key "", so the last
     * one, the end time in epoch milliseconds, is what stays); a resumed activity is counted in the day's session
     * store (the day's first resume opens the day, which resets the count), whose flush sends it when the app goes
     * to the background.
     */
    @Test
    public void eventsCarryTheCollectedFieldsAndAResumedSessionIsCountedAndSent() throws Exception {
        startSdk();
        long sentAt = System.currentTimeMillis();
        AdManager.getInstance().createOfferRequest("spin_report").send();
        ActivityController<ScreenOnActivity> activity = Robolectric.buildActivity(ScreenOnActivity.class).setup();
        activity.pause().stop().restart().resume();
        run(Duration.ZERO);
        JSONObject sent = TaskScheduler.getInstance().getSettings().fetch(EventType.CLOSE, 1).get(0).getJson();
        assertTrue(sent.getLong("") >= sentAt);

        int before = stored(EventType.CLOSE);
        activity.pause().stop();
        run(Duration.ZERO);
        assertEquals(before + 1, stored(EventType.CLOSE));
    }

    /** An event with a sample rate of 0.3 is sent about 70% of the time. */
    @Test
    public void samplingKeepsTheShareItSays() throws Exception {
        startSdk();
        EventBuilder event = new EventBuilder(513, "sampled");
        Field rate = AbstractEventBuilder.class.getDeclaredField("sampleRate");
        rate.setAccessible(true);
        rate.set(event, 0.3f);
        int kept = 0;
        for (int i = 0; i < 20000; i++) {
            if (event.shouldSend()) kept++;
        }
        assertEquals(0.7, kept / 20000.0, 0.02);
    }
}

package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mult.MultSdk;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;

import com.android.events.queue.EventPriority;
import com.android.track.event.EventType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-house tracking SDK as the app starts it, uploading to a listener on 127.0.0.1: retries, check-in, sampling. */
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
                FirstLaunchTracker.class, AbManager.class, InterceptAdManager.class, BuySwitchManager.class}) {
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

    /** Starts the SDKs as the app does and tells the uploader the network is up (the connectivity action is hidden: ""). */
    private void startSdk() {
        MultSdk.init(app);
        app.sendBroadcast(new Intent(""));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Looper uploadLooper() {
        return TaskScheduler.getInstance().getHandler().getLooper();
    }

    /** Lets the upload thread and the main thread run for the given time. */
    private void run(Duration d) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(uploadLooper()).idleFor(d.dividedBy(20));
            Thread.sleep(20);
            shadowOf(uploadLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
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

    /**
     * On start the check-in (and the new-install event) is queued and an hourly check is scheduled; once the
     * last check-in is 8 hours old (its time is kept under a hidden key, ""), the next check sends another.
     */
    @Test
    public void checkInIsScheduledOnStartAndRepeatsAfterEightHours() throws Exception {
        startSdk();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        run(Duration.ofMillis(100));
        assertEquals(2, stored(EventPriority.PRIMARY));
        android.content.SharedPreferences prefs = AdManager.getInstance().getConfig().getPreferences();
        prefs.edit().putLong("", System.currentTimeMillis() - 8 * 3600 * 1000L).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        run(Duration.ofMillis(100));
        assertEquals(2, stored(EventPriority.PRIMARY));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        run(Duration.ofMillis(100));
        assertEquals(3, stored(EventPriority.PRIMARY));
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

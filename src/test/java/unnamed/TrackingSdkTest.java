package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mult.MultSdk;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.GZIPInputStream;

import com.android.events.queue.EventPriority;
import com.android.track.event.EventType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-house tracking SDK as the app starts it: events to the upload listener, retries, check-in, sampling. */
@RunWith(RobolectricTestRunner.class)
public class TrackingSdkTest {
    private HttpServer server;
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private final List<String> encodings = new CopyOnWriteArrayList<>();
    private final LinkedBlockingQueue<Integer> answers = new LinkedBlockingQueue<>();
    private Application app;

    public static void reset(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        for (Class<?> c : new Class<?>[]{AdManager.class, TaskScheduler.class, GameContext2.class, FirstLaunchTracker.class}) {
            reset(c, "instance");
        }
        reset(MultSdk.class, "instance");
        app = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/track", exchange -> {
            byte[] raw;
            try (InputStream in = exchange.getRequestBody()) {
                raw = in.readAllBytes();
            }
            boolean gzip = raw.length > 1 && (raw[0] & 0xff) == 0x1f && (raw[1] & 0xff) == 0x8b;
            InputStream body = new java.io.ByteArrayInputStream(raw);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            (gzip ? new GZIPInputStream(body) : body).transferTo(out);
            Integer code = answers.poll();
            code = code == null ? 200 : code;
            encodings.add(gzip ? "gzip" : "plain");
            if (code == 200) {
                bodies.add(out.toString("UTF-8"));
            }
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        server.start();
        NetworkClientImpl.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/track";
    }

    @After
    public void tearDown() {
        server.stop(0);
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
     * An offer event (the type AdController.trackEvent makes for a game event) goes to the channel sent at once
     * with its typed values. Its upload fails here (the gzip interceptor's header name is hidden, and OkHttp
     * refuses an empty name), so it stays stored and the retries back off: none until three failures, then
     * 20 s, doubling.
     */
    @Test
    public void gameEventIsStoredTypedAndRetriedWithBackoffUntilSent() throws Exception {
        startSdk();
        EventBuilder event = AdManager.getInstance().createOfferRequest("spin_report");
        event.getParams().put("coins", 120);
        event.getParams().put("win", true);
        event.getParams().put("stage", "s3");
        event.send();
        run(Duration.ofSeconds(2));
        List<ReportItem> items = TaskScheduler.getInstance().getSettings().fetch(EventType.CLOSE, 10);
        assertEquals(1, items.size());
        org.json.JSONObject sent = items.get(0).getJson();
        assertEquals(120, sent.get("coins"));
        assertEquals(Boolean.TRUE, sent.get("win"));
        assertEquals("s3", sent.get("stage"));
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

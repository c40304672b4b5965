/*
 * Starts the in-house tracking SDK under Robolectric, with uploads pointed at a local HTTP server.
 * It checks stored events and retries, the collected fields, the daily session count and sampling.
 * Each test begins from a clean state: resetSdks quits the upload looper and nulls every SDK
 * singleton by reflection, and setUp and tearDown call it around the server's life. Upload work
 * runs on TaskScheduler's handler looper, which run advances in slices. Delayed session sends run
 * on a DelayedHandler looper that the test advances itself.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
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
import org.robolectric.RuntimeEnvironment;

/** The in-house tracking SDK as the app starts it, uploading to a listener on 127.0.0.1: retries, collected fields, the day's session count, sampling. */
@RunWith(RobolectricTestRunner.class)
public class TrackingSdkTest {
    private HttpServer server;
    private Application app;

    /**
     * Nulls a static field by reflection. The field must exist and be static, because f.set(null,
     * ...) has no object to write into.
     */
    public static void reset(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Forgets the SDK singletons a start made, and the test servers' addresses, as a fresh process would. */
    public static void resetSdks() throws Exception {
        // The upload looper is quit before its singleton is dropped, so the old thread stops
        // instead of running beside the next start's thread.
        if (TaskScheduler.getInstance() != null) {
            TaskScheduler.getInstance().getHandler().getLooper().quit();
        }
        for (Class<?> c : new Class<?>[]{MultSdk.class, AdManager.class, TaskScheduler.class, EventStore.class,
                FirstLaunchTracker.class, AbManager.class, InterceptAdManager.class, BuySwitchManager.class, BuyState.class}) {
            reset(c, "instance");
        }
        // Puts back the URLs that ResourceKeys.label gives, undoing the local servers the tests
        // point them at.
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
            // A length of -1 sends a 200 with no response body; the request body is read first so
            // the client's send completes.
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
            // Each of 20 slices advances the upload looper's clock by a twentieth of d, for
            // example 1.25 s for 25 s. It then sleeps 20 ms so network threads can answer and runs
            // whatever they posted; even Duration.ZERO costs about 400 ms of real time.
            shadowOf(uploadLooper()).idleFor(d.dividedBy(20));
            Thread.sleep(20);
            shadowOf(uploadLooper()).idle();
        }
    }

    private static int stored(Enum<?> channel) {
        return TaskScheduler.getInstance().getEventStore().getCount(channel);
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
        // The event is still stored after two seconds of failed uploads.
        assertEquals(1, stored(EventType.CLOSE));
        RetryPolicy retry = AdManager.getInstance().getConfig().getRetryPolicy();
        // By now the backoff stands at 20 s. The next 25 s cover that delay, so one more failure
        // doubles it to 40 s while the event stays stored.
        assertEquals(20000, retry.getDelay());
        run(Duration.ofSeconds(25));
        assertEquals(40000, retry.getDelay());
        assertEquals(1, stored(EventType.CLOSE));
    }

    /**
     * A sent event carries what the extra-info collector adds (its fields share the hidden key "", so the last
     * one, the end time in epoch milliseconds, is what stays).
     */
    @Test
    public void eventsCarryTheCollectedFields() throws Exception {
        startSdk();
        // Taken before the send, so an end time written at or after sending cannot be smaller.
        long sentAt = System.currentTimeMillis();
        AdManager.getInstance().createOfferRequest("spin_report").send();
        run(Duration.ZERO);
        // The only event sent is the first one fetch returns from the CLOSE channel.
        JSONObject sent = TaskScheduler.getInstance().getEventStore().fetch(EventType.CLOSE, 1).get(0).getJson();
        assertTrue(sent.getLong("") >= sentAt);
    }

    /** Starts and resumes (or stops) the activity in each session tracker, as LifecycleDispatcher hands it on. */
    private void step(ActivityLifecycleTracker[] trackers, Activity activity, boolean foreground) throws Exception {
        for (ActivityLifecycleTracker t : trackers) {
            if (foreground) {
                t.onActivityStarted(activity);
                t.onActivityResumed(activity);
            } else {
                // Going to the background is a stop alone, with no pause call.
                t.onActivityStopped(activity);
            }
        }
        run(Duration.ZERO);
    }

    /**
     * The day's session store (511) counts each foreground session and starts again at 1 on a new day; going to
     * the background sends its count once, after the ten-second delay, and a return within the delay sends nothing.
     * The trackers are built as LifecycleDispatcher builds them, with the screen check (a system service asked by a
     * hidden name) taken as passed.
     */
    @Test
    public void theDaysSessionsAreCountedAndSentOnceAfterTheDelay() throws Exception {
        startSdk();
        AdManager sdk = AdManager.getInstance();
        DelayedHandler delay = DelayedHandler.create();
        DailySessionTracker counter = new DailySessionTracker(sdk, delay) {
            // Both trackers share one DelayedHandler, so the counter's delayed send and the other
            // tracker's work advance together when the test moves that looper.
            @Override boolean isScreenInteractive(Context context) { return true; }
        };
        ActivityLifecycleTracker[] trackers = {new InterstitialLifecycleTracker(sdk, delay) {
            @Override boolean isScreenInteractive(Context context) { return true; }
        }, counter};
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Private fields read by reflection: the store's running count and the day of month the
        // counter last saw.
        Field count = DailyStore.class.getDeclaredField("count");
        Field day = DailySessionTracker.class.getDeclaredField("lastDayOfMonth");
        count.setAccessible(true);
        day.setAccessible(true);

        step(trackers, activity, true);
        int stored = stored(EventType.CLOSE);
        step(trackers, activity, false);
        // Going to the background stores nothing at once; the send waits for the delay.
        assertEquals(stored, stored(EventType.CLOSE));
        step(trackers, activity, true); // back within the delay
        stored = stored(EventType.CLOSE);
        // Ten seconds on the delay looper would fire a pending send; nothing is added because the
        // return to the foreground cancelled it.
        shadowOf(delay.getLooper()).idleFor(Duration.ofSeconds(10));
        run(Duration.ZERO);
        assertEquals(stored, stored(EventType.CLOSE));

        step(trackers, activity, false);
        step(trackers, activity, true);
        DailyStore store = sdk.findDailyStore(511, EncodedStrings.decode(""));
        // There have been three foreground steps so far, so the day's count is 3.
        assertEquals(3, count.getInt(store));
        stored = stored(EventType.CLOSE);
        step(trackers, activity, false);
        shadowOf(delay.getLooper()).idleFor(Duration.ofSeconds(10));
        run(Duration.ZERO);
        // This time the delay runs out while in the background, so exactly one event is added.
        assertEquals(stored + 1, stored(EventType.CLOSE));

        // Day of month runs from 1 to 31, so 0 never matches today, and the next foreground starts
        // a new day.
        day.setInt(counter, 0); // the counter last saw another day
        step(trackers, activity, true);
        assertEquals(1, count.getInt(store));
    }

    /** An event with a sample rate of 0.3 is sent about 70% of the time. */
    @Test
    public void samplingKeepsTheShareItSays() throws Exception {
        startSdk();
        EventBuilder event = new EventBuilder(513, "sampled");
        Field rate = AbstractEventBuilder.class.getDeclaredField("sampleRate");
        rate.setAccessible(true);
        // Sets the private sampleRate to 0.3 on this one builder only.
        rate.set(event, 0.3f);
        int kept = 0;
        for (int i = 0; i < 20000; i++) {
            if (event.shouldSend()) kept++;
        }
        // 20000 tries must keep the share within ±0.02, between 13600 and 14400 kept. The rate is
        // the share dropped, not the share kept.
        assertEquals(0.7, kept / 20000.0, 0.02);
    }
}

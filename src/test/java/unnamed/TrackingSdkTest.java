package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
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

import org.json.JSONArray;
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

    static void reset(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The device grants the permission the SDK checks for; its name is hidden, so it is "". */
    static void grantHiddenPermission(Application app) {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        String[] names = info.requestedPermissions == null ? new String[0] : info.requestedPermissions;
        int[] flags = info.requestedPermissionsFlags == null ? new int[names.length] : info.requestedPermissionsFlags;
        String[] n2 = java.util.Arrays.copyOf(names, names.length + 1);
        int[] f2 = java.util.Arrays.copyOf(flags, flags.length + 1);
        n2[names.length] = "";
        f2[names.length] = PackageInfo.REQUESTED_PERMISSION_GRANTED;
        info.requestedPermissions = n2;
        info.requestedPermissionsFlags = f2;
    }

    @Before
    public void setUp() throws Exception {
        for (Class<?> c : new Class<?>[]{AdManager.class, TaskScheduler.class, GameContext2.class, FirstLaunchTracker.class}) {
            reset(c, "instance");
        }
        reset(MultSdk.class, "instance");
        app = RuntimeEnvironment.getApplication();
        grantHiddenPermission(app);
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

    @Test
    public void gameEventIsUploadedGzippedWithTypedValues() throws Exception {
        startSdk();
        EventBuilder event = AdManager.getInstance().createOfferRequest("spin_report");
        event.getParams().put("coins", 120);
        event.getParams().put("win", true);
        event.getParams().put("stage", "s3");
        event.send();
        run(Duration.ofSeconds(2));
        System.out.println("DBG attempts=" + encodings + " stored=" + TaskScheduler.getInstance().getSettings().getCount(com.android.track.event.EventType.CLOSE) + " delay=" + AdManager.getInstance().getConfig().getRetryPolicy().getDelay());
        try { new okhttp3.Request.Builder().url("http://x/").header("", "").build(); } catch (Exception e) { System.out.println("DBG header: " + e); }
        assertEquals(1, bodies.size());
        assertEquals("gzip", encodings.get(0));
        org.json.JSONObject sent = new JSONArray(bodies.get(0)).getJSONObject(0);
        assertEquals(120, sent.get("coins"));
        assertEquals(Boolean.TRUE, sent.get("win"));
        assertEquals("s3", sent.get("stage"));
    }
}

/*
 * Exercises the app's start-up logic under Robolectric against a local HTTP server that answers
 * every AB config request with the abAnswer string. The intercept-dialog and purchase-switch tests
 * set abAnswer and start their manager under a fresh AB id. They then wait for that id's config,
 * drain the main looper and inspect the result. The remaining tests drive the native-ad frame
 * placement, the install-day count, the frame ticker and the int progression iterator directly.
 * Every SDK singleton is cleared before and after each test through TrackingSdkTest.resetSdks, so
 * no state crosses tests.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appsflyer.AppsFlyerLib;
import com.daldara.widget.ADFrameParentView;
import com.daldara.widget.FrameMetrics;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The start-up gates and dialogs, the native-ad frame and the device helpers, through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class StartupGatesTest {
    private HttpServer server;
    private Application app;
    private Activity activity;
    /**
     * Read on every request, so a test can change it before starting the manager under test; it
     * defaults to an empty JSON object.
     */
    private String abAnswer = "{}";

    @Before
    public void setUp() throws Exception {
        TrackingSdkTest.resetSdks();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Port 0 takes any free port; the port actually bound is read back from the server address
        // below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ab", exchange -> {
            byte[] body = abAnswer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AbManager.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ab?id=";
        AbManager.getInstance().init(app);
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        TrackingSdkTest.resetSdks();
    }

    private void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setVpn(boolean vpn) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (vpn) {
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        }
        // Replaces the active network's capabilities with a fresh object, with or without the VPN
        // transport, so each call undoes the previous one.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private Dialog interceptAfterAbAnswer(int abId) throws Exception {
        InterceptAdManager.getInstance().init(abId, "help@example.com", activity);
        // Polls for up to 100 × 20 ms, about 2 s, for this id's config. Using a fresh id on each
        // call means an answer cached by an earlier call cannot end the wait early.
        for (int i = 0; i < 100 && AbManager.getInstance().getAbConfig(abId) == null; i++) {
            Thread.sleep(20);
        }
        // The extra 50 ms and the main-looper drain let a dialog posted to the main thread appear;
        // getLatestDialog gives null if no dialog was shown.
        Thread.sleep(50);
        idleMain();
        idleMain();
        return ShadowDialog.getLatestDialog();
    }

    /** Under vpn_refuse_switch a VPN user is blocked by the intercept dialog, shown from the main thread; others are not. */
    @Test
    public void vpnUserUnderRefuseSwitchGetsInterceptDialog() throws Exception {
        abAnswer = "{\"refuse_switch\":0,\"vpn_refuse_switch\":1}";
        setVpn(false);
        // With no VPN, no dialog appears even though vpn_refuse_switch is on.
        assertNull(interceptAfterAbAnswer(7));
        setVpn(true);
        Dialog dialog = interceptAfterAbAnswer(8);
        assertTrue(dialog instanceof InterceptDialog);
        assertTrue(dialog.isShowing());
    }

    /** The start-up switch's status once the AB answer is in (before any timer runs). */
    private int switchStatusAfterAb(int abId) throws Exception {
        // Drops the switch singleton and its stored get_buy_switch value, so the status comes from
        // this AB answer and not from an earlier start.
        TrackingSdkTest.reset(BuySwitchManager.class, "instance");
        ConfigStore.get(app).remove("get_buy_switch");
        BuySwitchManager.getInstance().start(abId, app);
        for (int i = 0; i < 100 && AbManager.getInstance().getAbConfig(abId) == null; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(50);
        idleMain();
        // Read straight after the answer, before any load_time timer can fire.
        return BuySwitchManager.getInstance().getLoadStatus();
    }

    /**
     * The attribution SDK's conversion answer (delivered here by the test, as the stand-in has none) marks a bought
     * install: with the AB switch on, a bought install opens the start-up switch at once (status 4), another waits
     * for the load timer. (AppsFlyer's start stores the device id under the hidden key "" in the preferences the
     * tracking SDK, which the switch starts, keeps numbers in; the test clears it in between.)
     */
    @Test
    public void conversionAnswerSetsTheBoughtInstallStatus() throws Exception {
        abAnswer = "{\"lucky_gold_switch\":1,\"load_time\":15}";
        AppsFlyerTracker.getInstance().initialize(app);
        // Waits up to about 2 s for the attribution SDK's start to set a customer user id, so its
        // preference write is done before it is cleared below.
        for (int i = 0; i < 100 && AppsFlyerLib.getInstance().getCustomerUserId() == null; i++) {
            Thread.sleep(20);
        }
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit().remove("").commit();
        AppsFlyerTracker.getInstance().onConversionDataSuccess(
                Map.of("af_status", "Non-organic", "media_source", "ad_network", "campaign", "spring"));
        // Ids 22 and 23 differ, so each call waits for its own AB answer instead of reusing the
        // first.
        assertEquals(4, switchStatusAfterAb(22));
        AppsFlyerTracker.getInstance().onConversionDataSuccess(Map.of("af_status", "Organic"));
        assertEquals(0, switchStatusAfterAb(23));
    }

    /** A native frame added at 25% of the game view sits there, and its settled size reaches the listener. */
    @Test
    public void nativeFrameIsPlacedAtAFractionOfTheGameViewAndReportsItsSize() {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        View game = new View(activity);
        // The game view and the frame both fill the root; the idle lays them out so the game view
        // has a size for FrameMetrics to report.
        root.addView(game, new FrameLayout.LayoutParams(-1, -1));
        ADFrameParentView frame = new ADFrameParentView(activity);
        root.addView(frame, new FrameLayout.LayoutParams(-1, -1));
        idleMain();
        // The metrics read the game view when asked, so they give its laid-out width, height and
        // screen position.
        NativeAdManager manager = new NativeAdManager(new FrameMetrics() {
            @Override
            public int getFrameWidth() {
                return game.getWidth();
            }

            @Override
            public int getFrameHeight() {
                return game.getHeight();
            }

            @Override
            public int[] translateToScreen(int[] xy) {
                game.getLocationOnScreen(xy);
                return xy;
            }
        }, frame, new Point(1080, 1920));
        List<ViewGroup> attached = new ArrayList<>();
        List<LayoutInfo> layouts = new ArrayList<>();
        manager.addNativeWithPercent(activity, "native_1", 0.25, new AdFrameListener() {
            @Override
            public void onFrameAttached(ViewGroup adView) {
                attached.add(adView);
            }

            @Override
            public void onLayoutReady(LayoutInfo info) {
                layouts.add(info);
            }
        });
        idleMain();
        assertEquals(1, attached.size());
        // Gives the attached ad view a child 60 pixels high; that height is what the layout report
        // must carry.
        attached.get(0).addView(new View(activity), new FrameLayout.LayoutParams(-1, 60));
        // Half a second of main-looper time lets the container take its place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View container = (View) attached.get(0).getParent();
        int[] at = new int[2];
        container.getLocationOnScreen(at);
        int[] gameAt = new int[2];
        game.getLocationOnScreen(gameAt);
        assertTrue(game.getHeight() > 0);
        // Within 2 pixels. For example, a game view 800 pixels high at screen y 0 puts the
        // container's top at 200.
        assertEquals(gameAt[1] + game.getHeight() * 0.25, at[1], 2);
        // After a further second exactly one layout report must have arrived, so a settled frame
        // reports once and not on every pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, layouts.size());
        LayoutInfo info = layouts.get(0);
        assertEquals("native_1", info.tag);
        assertEquals(60, info.wapViewSize.y);
        // The ratio is the ad height over the frame height; for example, a 1200-pixel frame gives
        // 60 / 1200 = 0.05.
        assertEquals(60f / frame.getHeight(), info.ratio, 0.0001);
    }

    /** Days since install count calendar days, whatever the milliseconds of the two times. */
    @Test
    public void daysSinceInstallCountCalendarDays() {
        Calendar install = Calendar.getInstance();
        install.set(2026, Calendar.MARCH, 3, 10, 0, 0);
        install.set(Calendar.MILLISECOND, 900);
        Calendar later = (Calendar) install.clone();
        later.add(Calendar.DAY_OF_MONTH, 1);
        later.set(Calendar.HOUR_OF_DAY, 9);
        later.set(Calendar.MILLISECOND, 100);
        FirstLaunchTracker tracker = FirstLaunchTracker.getInstance(app, install.getTimeInMillis());
        // One second after install is still the first day, so the count starts at 1.
        assertEquals(1, tracker.getDaysSinceStartAt(install.getTimeInMillis() + 1000));
        // The later time is the next day at 9:00:00.100, under 24 hours after the install at
        // 10:00:00.900. It is still day 2, so the count follows calendar dates and not elapsed
        // 24-hour spans.
        assertEquals(2, tracker.getDaysSinceStartAt(later.getTimeInMillis()));
    }

    /** Every listener gets the tick when one leaves the ticker in its own tick. */
    @Test
    public void frameTickerTicksAllWhenOneLeaves() {
        FrameTicker ticker = new FrameTicker();
        Thread self = Thread.currentThread();
        List<Object> ticked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ticker.addListener(new FrameTicker.TickListener() {
                // Active only on the test thread, which is where dispatchTick runs here.
                public boolean isActive() { return Thread.currentThread() == self; }
                // Each listener removes itself during its own tick. If that removal shifted the
                // list under the dispatch loop, the second listener would be skipped and the count
                // would be 1.
                public void onTick() { ticked.add(this); ticker.removeListener(this); }
            });
        }
        ticker.dispatchTick();
        assertEquals(2, ticked.size());
    }

    /** A range whose end is not a whole number of steps away stops at its last step. */
    @Test
    public void rangeIteratorStopsAtLastStep() {
        // Each row is start, end and step, followed by the three expected values. 0 to 5 by 2
        // gives 0, 2, 4, and 10 to 1 by -4 gives 10, 6, 2, so neither end is reached.
        for (int[] r : new int[][] {{0, 5, 2, 0, 2, 4}, {10, 1, -4, 10, 6, 2}}) {
            List<Integer> seen = new ArrayList<>();
            // The cap of five stops a runaway iterator; a correct one ends after three values.
            for (IntProgressionIterator it = new IntProgressionIterator(r[0], r[1], r[2]); it.hasNext() && seen.size() < 5; ) {
                seen.add(it.nextInt());
            }
            assertEquals(Arrays.asList(r[3], r[4], r[5]), seen);
        }
    }
}

/*
 * Tests the ad placement layer end to end under Robolectric. Each test stores the ad styles a
 * placement id should return; a local HTTP server serves that list as JSON at the path /<id>, and
 * AdAppContext's base URL points at it, so placements load their waterfall from there. Loads
 * finish away from the test's own flow, so waitFor polls a condition while idling the main looper
 * until the callbacks reach a Recorder. Static flags on the network classes choose each network's
 * outcome and are reset in setUp; tearDown stops the server and clears the base URL.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.common.enum2.Style;
import com.dravorio.game.night.android.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The placement ad manager and the waterfall below it, through BannerAdManager and the position's AdPlacement: the
 * waterfall config comes from a local server (the game server setting pointed at 127.0.0.1), the networks are the
 * SDK stand-ins. Config keys are hidden (empty), so an entry is {"": style}: its style and slot id are that name.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementTest {
    /**
     * The server binds to port 0 so the system picks a free port, and the base URL uses the port
     * actually bound.
     */
    private HttpServer server;
    /**
     * Maps a placement id, as a path string, to its styles; the handler reads it on every request,
     * and an id with no entry gets an empty list.
     */
    private final Map<String, String[]> waterfalls = new HashMap<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The placement id is the path without its leading slash, so "/3001" gives "3001".
            String position = exchange.getRequestURI().getPath().substring(1);
            JSONArray items = new JSONArray();
            for (String style : waterfalls.getOrDefault(position, new String[0])) {
                // Each entry is an object whose only key is the empty string and whose value is
                // the style name; the body is another such object holding the list.
                items.put(new JSONObject(Map.of("", style)));
            }
            byte[] body = new JSONObject(Map.of("", items)).toString().getBytes(StandardCharsets.UTF_8);
            // The content length is the number of UTF-8 bytes, not the number of characters.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AdAppContext.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Tests change these static flags, so each test starts with every network loading and
        // rewarded videos played to the end.
        AppLovinSdk.failLoads = false;
        Chartboost.failLoads = false;
        Chartboost.closeEarly = false;
    }

    @After
    public void tearDown() {
        server.stop(0);
        AdAppContext.setBaseUrl(null);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails with "timed out" after ten seconds instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling the main looper runs the callbacks posted to it, which is how events reach
            // the Recorder; the sleep gives other threads time to work.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle after the condition holds flushes any callbacks posted together with the
        // one being waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records what the manager hands its listener. */
    static class Recorder implements AdEventListener {
        /**
         * The counters are written in synchronized callbacks and read by the waitFor lambdas on
         * the test thread.
         */
        final List<Style> shown = new ArrayList<>();
        final List<RewardResult> results = new ArrayList<>();
        int closed;
        int errors;
        int ready;

        @Override public synchronized void onAdShown(AdInfo info) { shown.add(info.getStyle()); }
        @Override public synchronized void onAdClosed(AdInfo info) { closed++; }
        @Override public void onAdClicked(AdInfo info) { }
        @Override public synchronized void onAdError(AdLoadError error) { errors++; }
        @Override public synchronized void onAdReady(AdInfo info) { ready++; }
        @Override public synchronized void onAdReadyWithInfo(AdInfo info, RewardResult result) { results.add(result); }
    }

    @Test
    public void waterfallPassesTheFailingNetworkAndShowsTheFirstThatLoads() throws Exception {
        // The first style's network is set to fail, so the second style is expected to be the one
        // shown.
        waterfalls.put("3001", new String[]{"applovin_interstitial", "chartboost_full", "ironsource_full"});
        AppLovinSdk.failLoads = true;
        Recorder recorder = new Recorder();
        // The registry returns the placement that BannerAdManager uses for 3001, so the recorder
        // hears that placement's events.
        AdManagerRegistry.getInstance().get(3001).setListener(recorder);

        // an interstitial asked for is shown as soon as it has loaded
        BannerAdManager.getInstance().showInterstitial(3001, activity);
        waitFor(() -> recorder.closed == 1);

        assertEquals(List.of(Style.chartboost_full), recorder.shown);
    }

    @Test
    public void interstitialWaitsForItsCoolDown() throws Exception {
        waterfalls.put("3002", new String[]{"chartboost_full"});
        AdUnitInfo unit = new AdUnitInfo(3002);
        // duration is the cool-down in milliseconds: an interstitial is not shown again within 800
        // ms of the last one.
        unit.duration = 800;
        AdPlacement<?> manager = new AdPlacement<>(unit);
        Recorder recorder = new Recorder();
        manager.setListener(recorder);

        // The first request only loads (ready 1); after 900 ms, past the cool-down, the second
        // request shows the ad and it closes.
        BannerAdManager.getInstance().showInterstitial(3002, activity);
        waitFor(() -> recorder.ready == 1);
        Thread.sleep(900);
        BannerAdManager.getInstance().showInterstitial(3002, activity);
        waitFor(() -> recorder.closed == 1);

        // A request straight after the close loads again (ready 2) but is not shown, because it
        // falls inside the 800 ms.
        BannerAdManager.getInstance().showInterstitial(3002, activity);
        waitFor(() -> recorder.ready == 2);
        assertEquals("a second show inside the cool-down", 1, recorder.shown.size());

        Thread.sleep(800);
        // After a further 800 ms the request goes through, giving a second show.
        BannerAdManager.getInstance().showInterstitial(3002, activity);
        waitFor(() -> recorder.shown.size() == 2);
    }

    @Test
    public void rewardedResultCarriesTheEarnedFlagToTheListener() throws Exception {
        waterfalls.put("3003", new String[]{"chartboost_rewards_video"});
        Recorder recorder = new Recorder();
        AnalyticsEvent params = new AnalyticsEvent.Builder(null).setTag("t").build();
        // The recorder is set after the request is made and is still expected to hear that
        // request's close and result.
        BannerAdManager.getInstance().showWithListener(3003, activity, new LifecycleListener(), params);
        AdManagerRegistry.getInstance().get(3003).setListener(recorder);
        waitFor(() -> recorder.closed == 1);
        assertEquals(1, recorder.results.size());
        // The video ran to the end, so exactly one result arrives, marked as earned.
        assertTrue(recorder.results.get(0).isEarned());

        // closeEarly makes the video close before it ends. The new listener gets a close but no
        // result, and the replaced first recorder hears nothing more, so its close count stays at
        // 1.
        Chartboost.closeEarly = true;
        Recorder early = new Recorder();
        BannerAdManager.getInstance().showWithListener(3003, activity, new LifecycleListener(), params);
        AdManagerRegistry.getInstance().get(3003).setListener(early);
        waitFor(() -> early.closed == 1);
        assertTrue("no reward result for a video closed early", early.results.isEmpty());
        assertEquals("the last request's listener alone hears it", 1, recorder.closed);
    }

    @Test
    public void bannerAttachesToItsContainer() throws Exception {
        waterfalls.put("3004", new String[]{"applovin_banner"});
        // The container is the activity's content view, so the layout inflated into it is attached
        // to a window.
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AnalyticsEvent params = new AnalyticsEvent.Builder(null).setTag("banner").build();

        BannerAdManager.getInstance().showBannerWithLayout(3004, activity, container, R.layout.ads_refresh_small_layout, params);
        // The ad view is looked for at any depth, because it sits inside the one child inflated
        // from the layout.
        waitFor(() -> find(container, AppLovinAdView.class) != null);

        assertEquals(1, container.getChildCount());
        assertNotNull(find((ViewGroup) container.getChildAt(0), AppLovinAdView.class));

        // a released banner loads again (its waterfall is walked anew)
        LoaderConfig config = AdManagerRegistry.getInstance().get(3004).getConfig();
        AdLoader first = config.loader;
        BannerAdManager.getInstance().reload(3004);
        waitFor(() -> config.loader != null && config.loader != first);
    }

    @Test
    public void waterfallWithNoNetworkThatLoadsReportsAnError() throws Exception {
        // This single style is expected not to load, so the waterfall ends with no ad, and an
        // error is reported.
        waterfalls.put("3005", new String[]{"vungle_video"});
        Recorder recorder = new Recorder();
        AdPlacement<?> manager = AdManagerRegistry.getInstance().get(3005);
        manager.setListener(recorder);
        BannerAdManager.getInstance().showInterstitial(3005, activity);
        waitFor(() -> recorder.errors > 0);
        assertFalse(manager.hasAd());
        assertTrue(recorder.shown.isEmpty());
    }

    /**
     * Gives a loader what it needs to run: a request builder on the activity, a one-item waterfall
     * entry parsed at index 0, and a provider list built from the same request.
     */
    private void adapter(AdLoader loader) throws Exception {
        AdRequestBuilder request = new AdRequestBuilder(new AdConfigSource(activity)).setActivity(activity);
        loader.setAdContext(request).setAdRequest(ListItem.parse(new JSONObject(Map.of("", "chartboost_full")), 0))
                .setAdConfig(new AdProviderList(request));
    }

    @Test
    public void resultAfterTheTimeoutIsNotHandedOn() throws Exception {
        List<AdInfo> results = new ArrayList<>();
        // doLoad does nothing, so no network ever answers this loader on its own.
        AdLoader loader = new AdLoader() {
            @Override protected void doLoad() { }
            @Override protected void doInit() { }
            @Override protected boolean isNetworkReady() { return true; }
        };
        adapter(loader);
        // The proxy collects the AdInfo from every onLoadResult call; other listener methods
        // return null.
        loader.setAdListener((LoaderListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LoaderListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onLoadResult")) results.add((AdInfo) args[0]);
                    return null;
                }));
        loader.initRequest();
        loader.run();
        // By this point the loader has already reported a null result, so the late onAdResult must
        // not add a second entry; results is expected to be exactly [null].
        loader.onAdResult(new AdBase<Object>(new Object()) { });
        assertEquals(Collections.singletonList(null), results);
    }

    @Test
    public void delayedAdColonyConfigureStampsItsOwnTime() throws Exception {
        AdColonyInitializer colony = new AdColonyInitializer() {
            // doInit is overridden to do nothing, so only the delayed configure path runs.
            @Override protected void doInit() { }
        };
        adapter(colony);
        colony.slotId = "zone-late";
        // lastInitTime is static; setting it 4900 ms in the past makes runSafely post its work to
        // the main looper instead of running it at once. Once the looper has idled 200 ms, the
        // stamp must be no earlier than the time read just before, so it was taken when the posted
        // work ran and not when it was scheduled.
        AdColonyInitializer.lastInitTime = System.currentTimeMillis() - 4900;
        colony.runSafely(() -> { });
        Thread.sleep(150);
        long before = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(AdColonyInitializer.lastInitTime >= before);
    }

    /**
     * Searches depth first through the group and all its descendants for the first view of the
     * given type; returns null if there is none.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}

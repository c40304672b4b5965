/*
 * Tests AppActivity's AdController and a GameScreen built on it, with the test thread playing both
 * the Android main looper and the GL thread. setUp starts a local HttpServer serving waterfall and
 * AB JSON, points the SDK base URL at it, grants the permission and initialises the SDK
 * AppActivity needs, writes the returning profile and builds the game; tearDown stops the server
 * and restores the static settings. waitFor polls a condition, idling the main looper and running
 * one glFrame per pass, so callbacks that move from background threads to the main thread to the
 * GL thread all get their turn. Tests cover rewarded video played to the end and closed early, the
 * session clock, the launch and open ads, waterfall caching, remote AB state and config defaults.
 */
package com.dravorio.night.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.badlogic.gdx.utils.Array;
import com.chartboost.sdk.Chartboost;
import com.dravorio.night.AppActivity;
import com.dravorio.night.master.AdPointId;
import com.dravorio.night.master.GameManager;
import com.dravorio.night.master.GameScreen;
import com.dravorio.night.master.PlayerEventType;
import com.mult.MultSdk;
import com.sun.net.httpserver.HttpServer;
import com.ui.AudioContext;
import com.ui.StringCodec;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AbManager;
import unnamed.RewardResult;
import unnamed.AdLoadError;
import unnamed.AdEventListener;
import unnamed.AdInfo;
import unnamed.AdManagerRegistry;
import unnamed.LuckySpinPanel;
import unnamed.AdAppContext;

/**
 * The bridge between the game and Android: AppActivity's own AdController, and a GameScreen built on it (its
 * SdkCallbacks become the controller's listener). The GL thread is played by the test: it runs what was posted
 * with Gdx.app.postRunnable and updates the game. The rewarded waterfall comes from a local server (the game
 * server setting pointed at 127.0.0.1) and plays on the Chartboost stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {
    private HttpServer server;
    /**
     * All four are rebuilt for every test in setUp.
     */
    private AppActivity activity;
    private GameScreen screen;
    private GameManager game;
    /** Waterfall per request path (one network each; others get an empty waterfall) and requests per path. */
    private final Map<String, String> waterfalls = new ConcurrentHashMap<>();
    /**
     * Counts are merged from 1, so after a path's first request it holds 1.
     */
    private final Map<String, Integer> requests = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getAddress; a backlog
        // of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // keys are hidden (empty): the AB answer (every value 1, so the hidden flag is on), or one waterfall entry
            String path = exchange.getRequestURI().getPath();
            // Counted before the reply, so a test can see how often each path was fetched.
            requests.merge(path, 1, Integer::sum);
            String style = waterfalls.get(path);
            // Under /ab/ every request gets the AB answer; a path with a registered network gets a
            // one-entry array naming it; any other path gets an empty array, as /1021 does.
            String json = path.startsWith("/ab/") ? "{\"\":1}" : style == null ? "{\"\":[]}" : "{\"\":[{\"\":\"" + style + "\"}]}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The exact body length goes in the headers, and closing the body stream in the try
            // ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AdAppContext.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Only the energy video position has a network by default; other tests add their own
        // paths.
        waterfalls.put("/" + AdPointId.VIDEO_ENERGY.videoPositionId, "chartboost_rewards_video");
        // A video plays to the end unless a test sets this flag.
        Chartboost.closeEarly = false;

        Application app = RuntimeEnvironment.getApplication();
        // the tracking SDK needs its (hidden-named) permission; the profile store holds a profile written once the
        // activity has started (the tracking SDK keeps numbers under the same hidden file and key, see README)
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.requestedPermissions = new String[]{""};
        // The flag array lines up with requestedPermissions index for index, marking the one
        // permission granted.
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};

        // MainApp starts the in-house SDK only in the main process, which it finds through a hidden-named service
        MultSdk.init(app);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("", StringCodec.encode("1000")).commit();
        // Built on the activity's own controller, so controller callbacks reach this game.
        screen = new GameScreen(activity.adController);
        screen.settings = new AudioContext.AudioSettings();
        screen.initialize();
        screen.onCreate();
        game = screen.gameManager;
        // The GameScreen must have put its sdkCallbacks in as the controller's listener, the link
        // every test below depends on.
        assertSame(screen.sdkCallbacks, activity.adController.stateListener);
    }

    @After
    public void tearDown() {
        // Static settings are restored so later tests do not inherit this server's URLs or the
        // close flag.
        server.stop(0);
        AdAppContext.setBaseUrl(null);
        AbManager.serverUrl = "";
        Chartboost.closeEarly = false;
    }

    /** One pass of the GL thread: what was posted to it, then a game update. */
    private void glFrame() {
        // Posted runnables are copied and cleared under the array's lock and run outside it, so a
        // runnable that posts again runs in the next frame instead of changing this list; then the
        // game advances 50 ms.
        Array<Runnable> posted = activity.getRunnables();
        List<Runnable> run;
        synchronized (posted) {
            run = new ArrayList<>();
            for (Runnable r : posted) run.add(r);
            posted.clear();
        }
        for (Runnable r : run) r.run();
        game.update(0.05f);
    }

    /**
     * Fails after 10 s. The condition is checked before each pass, so one already true returns at
     * once; each pass idles the main looper, sleeps 10 ms for server and SDK threads, then runs
     * one GL frame.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            glFrame();
        }
    }

    @Test
    public void completedRewardedVideoRewardsItsPointOnceAndAClosedEarlyOneNothing() throws Exception {
        List<AdPointId> rewards = new ArrayList<>();
        List<Object[]> closes = new ArrayList<>();
        game.addAdListener(this, rewards::add);
        game.addCallbackListener(this, PlayerEventType.OnAdClose, closes::add);
        // Baselines are read first, so the checks compare differences rather than totals carried
        // by the profile.
        int finished = game.rewardCounter.getVideoFinishCount();
        int daily = game.rewardCounter.getDailyVideoFinishCount();

        // timer names are hidden (all empty here), so the session clock's retry timer reads as the ad debounce
        game.timeline.stop("");
        screen.adHandler.requestAd(AdPointId.VIDEO_ENERGY, true);
        // A close carries the point at index 0 and whether the video counted as complete at index
        // 1; five extra frames deliver the reward events queued after the close.
        waitFor(() -> closes.stream().anyMatch(c -> Boolean.TRUE.equals(c[1])));
        for (int i = 0; i < 5; i++) glFrame();

        // One completed video gives exactly one reward and raises both the total and the daily
        // finish count by one.
        assertEquals(List.of(AdPointId.VIDEO_ENERGY), rewards);
        assertEquals(finished + 1, game.rewardCounter.getVideoFinishCount());
        assertEquals(daily + 1, game.rewardCounter.getDailyVideoFinishCount());
        assertEquals(AdPointId.VIDEO_ENERGY, closes.get(closes.size() - 1)[0]);

        Chartboost.closeEarly = true;
        int closed = closes.size();
        // The same empty-named timer is stopped again before the second request, as before the
        // first.
        game.timeline.stop("");
        screen.adHandler.requestAd(AdPointId.VIDEO_ENERGY, true);
        // With closeEarly set no complete close will come, so the wait is on any new close.
        waitFor(() -> closes.size() > closed);
        for (int i = 0; i < 5; i++) glFrame();

        // Nothing is added: the reward list and finish count are unchanged, and the last close
        // reports false.
        assertEquals("no reward for a video closed early", 1, rewards.size());
        assertEquals(finished + 1, game.rewardCounter.getVideoFinishCount());
        assertEquals(false, closes.get(closes.size() - 1)[1]);
    }

    @Test
    public void rewardTimeFromTheControllerStartsTheSessionClock() throws Exception {
        // Zeroing the clock means currentTime turns nonzero only once the controller's reward time
        // has been applied.
        game.setClockTime(0);
        assertEquals(0, game.currentTime);
        activity.adController.refreshSdkState();
        waitFor(() -> game.currentTime != 0);
        assertTrue(game.currentTime > 1555100000L);
    }

    /** Counts what a position's manager hands its listener. */
    static class Counter implements AdEventListener {
        volatile int shown, ready, errors;

        @Override public void onAdShown(AdInfo info) { shown++; }
        @Override public void onAdClosed(AdInfo info) { }
        @Override public void onAdClicked(AdInfo info) { }
        @Override public void onAdError(AdLoadError error) { errors++; }
        @Override public void onAdReady(AdInfo info) { ready++; }
        @Override public void onAdReadyWithInfo(AdInfo info, RewardResult result) { }
    }

    @Test
    public void launchInterstitialAndFullScreenOpenAdAreShown() throws Exception {
        // Both position 1008 and the open-ad position get a full-screen network.
        waterfalls.put("/1008", "chartboost_full");
        waterfalls.put("/" + AdPointId.OPEN_AD.positionId, "chartboost_full");
        Counter launch = new Counter();
        Counter open = new Counter();
        // Listeners are set on the registry's managers before anything loads, so no callback is
        // missed.
        AdManagerRegistry.getInstance().get(1008).setListener(launch);
        AdManagerRegistry.getInstance().get(AdPointId.OPEN_AD.positionId).setListener(open);

        // initSdk asked for the launch interstitial 2 s after start: one call, shown once it has loaded (the tracking
        // SDK's check-in poll, due before, reads a number under the read profile's hidden key: the profile is taken out)
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit().remove("").commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> launch.shown == 1);
        // 1008 is also the bonus ad: after the launch interstitial its preload only loads, its paced show shows it
        activity.adController.showAdWithParams(1008, "");
        // ready reaches 2, the launch load plus this preload, while shown stays at 1 even after
        // the looper idles.
        waitFor(() -> launch.ready == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, launch.shown);
        // The paced show then shows it, so shown goes from 1 to 2.
        activity.adController.showAdByPosition(1008, "");
        waitFor(() -> launch.shown == 2);

        // the splash loads the open ad into its container, then shows it: a full-screen ad shows full screen
        activity.adController.showOpenAd(AdPointId.OPEN_AD);
        // showOpenAd only loads: ready becomes 1 and shown stays 0 until showOpenAdNow.
        waitFor(() -> open.ready == 1);
        assertEquals(0, open.shown);
        activity.adController.showOpenAdNow(AdPointId.OPEN_AD);
        waitFor(() -> open.shown == 1);
    }

    @Test
    public void showAdByPositionLoadsAFreshPositionAndTheCachedWaterfallSparesTheSecondRequest() throws Exception {
        // Position 1020's network fills nothing and 1021 has no network in the server map, so
        // every load of either ends in an error callback.
        waterfalls.put("/1020", "vungle_video"); // a waterfall whose one network fills nothing
        Counter filled = new Counter();
        Counter empty = new Counter();
        AdManagerRegistry.getInstance().get(1020).setListener(filled);
        AdManagerRegistry.getInstance().get(1021).setListener(empty);

        // Round i waits until both listeners have seen i errors, so the second round's loads
        // really ran.
        for (int i = 1; i <= 2; i++) {
            // Copied because the lambda needs an effectively final variable.
            int loads = i;
            activity.adController.showAdByPosition(1020, "");
            activity.adController.showAdByPosition(1021, "");
            waitFor(() -> filled.errors >= loads && empty.errors >= loads);
        }
        Thread.sleep(500); // a stale cached waterfall is fetched again in the background after it is used
        // One request per path over two loads: the second load of 1020 reused its cached
        // waterfall, and 1021 reused its cached empty one.
        assertEquals("a waterfall within its cache time", 1, (int) requests.get("/1020"));
        assertEquals("an empty waterfall within its negative cache time", 1, (int) requests.get("/1021"));
    }

    @Test
    public void remoteStateSwitchesRealMoneyModeAndSetsTheSpinLimits() throws Exception {
        int[] changed = {0};
        // The game starts outside real-money mode, so the event count shows the switch.
        game.addListener(this, PlayerEventType.OnRealMoneyChanged, () -> changed[0]++);
        assertFalse(game.player.isRealMoneyMode());

        // the AB server (its address is hidden) is reached through the AB client's setting; AB ids are hidden too (0)
        AbManager.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ab/";
        AbManager.getInstance().requestAb(0, null, false);
        activity.adController.loadRemoteConfig();
        waitFor(() -> changed[0] > 0);

        assertTrue(game.player.isRealMoneyMode());
        assertTrue(game.player.canUseRealMoney());
        // the turntable answer's limits reach the wheel: one video spin a day, one coin spin
        LuckySpinPanel spin = screen.rewardController.spinHelper;
        // "(1/1)" reads as one free video spin left of one, and one coin spin remains.
        assertEquals("(1/1)", spin.getFreeChanceText());
        assertEquals(1, spin.getRemainingCoinSpins());
    }

    @Test
    public void aConfigGroupWithoutTheKeyGivesTheCallersDefault() {
        AbManager.getInstance().init(RuntimeEnvironment.getApplication()); // MultSdk inits it once per JVM
        // The group id is the AB int read under the empty key, turned into the string key that
        // ab_config is stored under.
        String id = String.valueOf(AbManager.getInstance().readAbInt(""));
        // The stored group holds only key x.
        RuntimeEnvironment.getApplication().getSharedPreferences("ab_config", Context.MODE_PRIVATE).edit().putString(id, "{\"x\":1}").commit();
        // The empty key is missing from the group, so getConfigInt returns the caller's default of
        // 7.
        assertEquals(7, activity.adController.getConfigInt("", "", 7));
    }
}

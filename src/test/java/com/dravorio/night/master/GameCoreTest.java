/*
 * Builds one GameScreen per test over Robolectric's SharedPreferences, with proxied libGDX
 * Application and AdSdk objects, then drives its GameManager by calling update with chosen time
 * steps. The Application proxy reports the requested type, serves preferences by name and runs
 * posted Runnables at once, so work meant for the GL thread happens inside the calling update.
 * Tests cover a reward count saved and read back by a new GameManager, the new-day reset when the
 * clock crosses local midnight, the queued event bus and its removal rules, and the ad handler
 * refusing two points.
 */
package com.dravorio.night.master;

import android.content.Context;
import android.content.ContextWrapper;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.utils.ObjectMap;
import com.dravorio.night.sdk.AdSdk;
import com.ui.AudioContext;
import com.ui.StringCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Calendar;

import static org.junit.Assert.*;

/** Save/load, the session clock and the event bus, through GameManager as GameScreen builds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GameCoreTest {
    /**
     * Both are set by boot, which every test calls first.
     */
    GameScreen screen;
    GameManager gm;

    /**
     * GameScreen over Robolectric's SharedPreferences and an SDK that answers defaults. The profile and
     * clock separators are hidden (empty), so their stored string splits per character: a digit string
     * stands for a profile that was already written.
     */
    void boot(Application.ApplicationType type) {
        Context ctx = RuntimeEnvironment.getApplication();
        // Written before the GameScreen is built, so its load finds a returning profile.
        ctx.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("", StringCodec.encode("1000")).commit();
        // Gdx.files reads internal files from the app's assets.
        Gdx.files = new DefaultAndroidFiles(ctx.getAssets(), (ContextWrapper) ctx, true);
        // Only getType, getPreferences and postRunnable get real answers; every other call gets
        // defaultOf, so object and void calls return null and primitive ones return zero.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class},
                (p, m, a) -> {
                    switch (m.getName()) {
                        case "getType":
                            return type;
                        case "getPreferences":
                            // Each preferences name opens the SharedPreferences file of the same
                            // name, so what one GameManager saves is what the next one in the same
                            // test loads.
                            return new AndroidPreferences(ctx.getSharedPreferences((String) a[0], Context.MODE_PRIVATE));
                        case "postRunnable":
                            ((Runnable) a[0]).run();
                            return null;
                        default:
                            return defaultOf(m.getReturnType());
                    }
                });
        // Every SDK call answers its default except getProperties, which returns an empty
        // ObjectMap instead of null.
        AdSdk sdk = (AdSdk) Proxy.newProxyInstance(AdSdk.class.getClassLoader(), new Class<?>[]{AdSdk.class},
                (p, m, a) -> m.getName().equals("getProperties") ? new ObjectMap<String, Object>() : defaultOf(m.getReturnType()));
        screen = new GameScreen(sdk);
        // Settings are set before initialize, and gameManager is read only after onCreate has run.
        screen.settings = new AudioContext.AudioSettings();
        screen.initialize();
        screen.onCreate();
        gm = screen.gameManager;
    }

    /**
     * Zero for the five primitive types listed and null for any other type.
     */
    static Object defaultOf(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        return null;
    }

    @Test
    public void aRewardCountIsSavedAndReadBackByTheNextGame() {
        // the desktop branch: on Android the load would decrypt only past a (hidden) prefix
        boot(Application.ApplicationType.Desktop);
        // 120 updates of 0.1 s advance the game 12 s before the reward.
        for (int i = 0; i < 120; i++) {
            gm.update(0.1f);
        }
        // The reward marks the ad table dirty; updates then run until a save clears the flag,
        // leaving the count in preferences.
        gm.onVideoReward(AdPointId.VIDEO_ENERGY);
        assertTrue(gm.dataManager.adTable.dirty);
        while (gm.dataManager.adTable.dirty) {
            gm.update(0.1f);
        }

        // A second GameManager on the same screen loads from the same preferences; its finish
        // count of 1 shows the reward was written and read back.
        GameManager next = new GameManager(screen);
        next.start();
        assertEquals(1, next.rewardCounter.getVideoFinishCount());
    }

    @Test
    public void crossingLocalMidnightStartsOneNewDay() {
        boot(Application.ApplicationType.Android);
        int[] days = {0};
        gm.addListener(this, PlayerEventType.OnNewDayComing, () -> days[0]++);
        Calendar c = Calendar.getInstance();
        // Three seconds before local midnight; a zero-length update applies the time, and days is
        // reset so any day event that update raised is not counted.
        c.set(2026, Calendar.MARCH, 10, 23, 59, 57);
        gm.setClockTime(c.getTimeInMillis());
        gm.update(0f);
        days[0] = 0;
        // Values the new day must reset: energyVideo goes to 3 and todayOpenCount to 0.
        gm.gameData.energyVideo = 0;
        gm.gameData.todayOpenCount = 4;

        // Two 1 s steps reach 23:59:59, still the same day.
        gm.update(1f);
        gm.update(1f);
        assertEquals(0, days[0]);
        // The first of four more steps reaches 00:00:00 and starts the day; the other three show
        // it fires only once.
        for (int i = 0; i < 4; i++) {
            gm.update(1f);
        }
        assertEquals(1, days[0]);
        assertEquals(3, gm.gameData.energyVideo);
        assertEquals(0, gm.gameData.todayOpenCount);
    }

    @Test
    public void queuedEventsArriveAtTheEndOfUpdateAndARemovedOwnerHearsNothing() {
        boot(Application.ApplicationType.Android);
        Object owner = new Object();
        int[] got = {0, 0};
        gm.addListener(owner, PlayerEventType.OnHomeZoomAniStop, () -> got[0]++);
        gm.addAdListener(owner, point -> got[1]++);

        // dispatchEvent only queues: nothing arrives until update, each queued event is heard
        // once, and a second update delivers nothing.
        gm.dispatchEvent(PlayerEventType.OnHomeZoomAniStop);
        gm.dispatchEvent(PlayerEventType.VideoReward, AdPointId.VIDEO_ENERGY);
        assertEquals(0, got[0]);
        gm.update(0.016f);
        assertEquals(1, got[0]);
        assertEquals(1, got[1]);
        gm.update(0.016f);
        assertEquals(1, got[0]);

        // Removing the owner drops both its event listener and its ad listener, so neither count
        // moves.
        gm.removeListener(owner);
        gm.dispatchEvent(PlayerEventType.OnHomeZoomAniStop);
        gm.dispatchEvent(PlayerEventType.VideoReward, AdPointId.VIDEO_ENERGY);
        gm.update(0.016f);
        assertEquals(1, got[0]);
        assertEquals(1, got[1]);
    }

    @Test
    public void aListenerLeavingAfterANestedEventDoesNotCostTheNextOneItsEvent() {
        boot(Application.ApplicationType.Android);
        Object first = new Object();
        int[] got = {0};
        // This listener fires a nested event through fireEvent, then removes itself while
        // OnHomeZoomAniStop is still being delivered.
        gm.addListener(first, PlayerEventType.OnHomeZoomAniStop, () -> {
            gm.fireEvent(PlayerEventType.ResetGuideTimer);
            gm.removeListener(first);
        });
        // Gives the nested fireEvent a listener to reach.
        gm.addListener(this, PlayerEventType.ResetGuideTimer, () -> { });
        gm.addListener(this, PlayerEventType.OnHomeZoomAniStop, () -> got[0]++);

        gm.dispatchEvent(PlayerEventType.OnHomeZoomAniStop);
        gm.update(0.016f);
        // The listener added after the one that left still hears OnHomeZoomAniStop exactly once.
        assertEquals(1, got[0]);
    }

    @Test
    public void anAdTheCounterRefusesIsReportedAsNotShown() {
        boot(Application.ApplicationType.Android);
        // With the SDK proxy answering defaults, canShowAd reports false for both points.
        assertFalse(screen.adHandler.canShowAd(AdPointId.VIDEO_LUCKY_REWARD));
        assertFalse(screen.adHandler.canShowAd(AdPointId.VIDEO_SUPER_BOX));
    }
}

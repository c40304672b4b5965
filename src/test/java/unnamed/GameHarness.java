/*
 * Builds the whole game under Robolectric for tests. It sets Gdx.files and a proxied Gdx.app,
 * creates a proxied ad SDK, seeds a saved profile, then runs GameScreen's initialize and onCreate
 * and exposes the GameManager and RewardController that result. The Gdx globals and the seeded
 * preferences are set before the GameScreen is built and initialized. Tests steer the SDK through
 * configInt and flag, and read sdkCalls to see which SDK methods were called.
 */
package unnamed;

import android.content.Context;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.ObjectMap;
import com.dravorio.night.master.GameManager;
import com.dravorio.night.master.GameScreen;
import com.dravorio.night.sdk.AdConfigState;
import com.dravorio.night.sdk.AdSdk;
import com.scratch.config.GlobalRewardConfig;
import com.ui.AudioContext;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/**
 * Builds the game as GameScreen does (initialize, onCreate: configs, controllers, saves) on
 * Robolectric's SharedPreferences, with an SDK that answers config reads from {@link #configInt}
 * / {@link #flag} and records the calls it gets.
 */
class GameHarness {
    /**
     * Answer to getConfigInt. Any negative value makes the SDK return the call's third argument,
     * the caller's default.
     */
    int configInt = -1;
    boolean flag;
    /**
     * Names of the SDK methods called, in order, with repeats kept. Tests clear it before the step
     * they inspect.
     */
    final Array<String> sdkCalls = new Array<>();
    /**
     * In-memory clipboard returned by getClipboard. It keeps only the last text set, and
     * hasContents is false until a text is set.
     */
    final Clipboard clipboard = new Clipboard() {
        String contents;

        public boolean hasContents() {
            return contents != null;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String text) {
            contents = text;
        }
    };
    final GameScreen screen;
    final GameManager game;
    final RewardController rewards;

    GameHarness() {
        Context ctx = RuntimeEnvironment.getApplication();
        Gdx.files = new DefaultAndroidFiles(ctx.getAssets(), (android.content.ContextWrapper) ctx, false);
        // postRunnable runs the runnable at once on the calling thread, so posted work is done
        // before the call returns. getPreferences wraps Robolectric's SharedPreferences of the
        // given name.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class},
                (p, m, a) -> {
                    switch (m.getName()) {
                        case "getType":
                            return Application.ApplicationType.Android;
                        case "getPreferences":
                            return new AndroidPreferences(ctx.getSharedPreferences((String) a[0], Context.MODE_PRIVATE));
                        case "getClipboard":
                            return clipboard;
                        case "postRunnable":
                            ((Runnable) a[0]).run();
                            return null;
                        default:
                            // Any other method gets the zero value of its return type, or null for
                            // an object type.
                            return defaultOf(m.getReturnType());
                    }
                });
        AdSdk sdk = (AdSdk) Proxy.newProxyInstance(AdSdk.class.getClassLoader(), new Class<?>[]{AdSdk.class},
                (p, m, a) -> {
                    sdkCalls.add(m.getName());
                    switch (m.getName()) {
                        case "getConfigInt":
                            // Example: configInt 120 makes every getConfigInt return 120, whatever
                            // key is asked; at -1 each call returns its own default.
                            return configInt >= 0 ? configInt : a[2];
                        case "getFlag":
                            return flag;
                        case "getProperties":
                            return new ObjectMap<String, Object>();
                        default:
                            return defaultOf(m.getReturnType());
                    }
                });
        // a returning player's saved profile: with the hidden (empty) keys a fresh install stops in UserProfile.load
        ctx.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("", com.ui.StringCodec.encode("1000")).commit();
        screen = new GameScreen(sdk);
        screen.settings = new AudioContext.AudioSettings();
        screen.initialize();
        screen.onCreate();
        game = screen.gameManager;
        rewards = screen.rewardController;
        // A fresh AdConfigState replaces the SDK state, so tests can set spin limits, groups and
        // video limits on it directly.
        game.player.setSdkState(new AdConfigState());
        game.player.startEnergyTimer(); // as GameplayScreen does when it is attached
        // The game clock and DebugLog.now share one source, so tests can compare stored times
        // against DebugLog.now.
        game.setCurrentTime(com.ui.DebugLog.now());
        // the reward table: one row, factor 1
        GlobalRewardConfig.RewardMeta meta = new GlobalRewardConfig.RewardMeta();
        meta.goldVal = 1f;
        meta.usdVal = 1f;
        // Row 1 with both factors at 1 leaves conversions unscaled. Tests that need other factors
        // edit this same meta.
        rewards.configManager.globalRewardConfig.rewardMap.put(1, meta);
    }

    /**
     * Zero values for primitive return types, because a proxy handler that returns null for a
     * primitive return type throws. Other types get null.
     */
    static Object defaultOf(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        return null;
    }
}

package com.dravorio.night;

import static org.junit.Assert.*;

import android.content.Context;

import com.dravorio.night.master.GameApp;
import com.dravorio.night.master.GameScreen;
import com.dravorio.night.master.UserProfile;
import com.ui.AudioContext;
import com.ui.StringCodec;

import host.FrameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start as the README runs it: AppActivity under Robolectric, then the frame driver creates the game. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static Throwable startGame(AppActivity activity) {
        try {
            new FrameDriver(activity, 1080, 1920, 33);
            return null;
        } catch (Throwable t) {
            return t;
        }
    }

    private static boolean thrownIn(Throwable t, Class<?> c) {
        for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().equals(c.getName())) return true;
        return false;
    }

    @Test
    public void freshInstallStartStopsAtTheProfileLoad() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertNotNull(activity.adController);
        assertNotNull(activity.nativeAdManager);

        Throwable stop = startGame(activity);

        assertTrue(stop instanceof ArrayIndexOutOfBoundsException);
        assertEquals(UserProfile.class.getName(), stop.getStackTrace()[0].getClassName());
        assertTrue(thrownIn(stop, GameApp.class));
    }

    @Test
    public void returningUserStartBuildsTheGameAndStopsAtTheSplashPackage() {
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
            .putString("", StringCodec.encode("1000")).commit();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        Throwable stop = startGame(activity);

        GameScreen game = (GameScreen) AudioContext.current;
        assertNotNull(game.uiController.player);
        assertNotNull(game.uiController.secondTicker);
        assertNotNull(game.hudController);
        assertTrue(stop instanceof NullPointerException);
        assertTrue(thrownIn(stop, SplashScreen.class));
    }
}

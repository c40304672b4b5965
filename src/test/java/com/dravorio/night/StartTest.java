/*
 * Runs the app's start under Robolectric and records where it stops instead of letting the test
 * fail. AppActivity is built through its lifecycle and handed to FrameDriver, whose constructor
 * creates the game; startGame catches whatever that throws. A fresh install stops in a
 * ClassCastException during the profile load. A returning player, with an encoded profile already
 * in the empty-named preferences file, gets a built GameScreen before the start stops in
 * SplashScreen. The settings test runs that returning start twice, once to drive the audio
 * switches through proxy recorders and once to read back what the first game saved.
 */
package com.dravorio.night;

import static org.junit.Assert.*;

import android.content.Context;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.dravorio.night.master.GameApp;
import com.dravorio.night.master.GameScreen;
import com.dravorio.night.master.UserProfile;
import com.ui.AssetEntry;
import com.ui.AudioContext;
import com.ui.SoundManager;
import com.ui.StringCodec;

import host.FrameDriver;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TrackingSdkTest;

/** The start as the README runs it: AppActivity under Robolectric, then the frame driver creates the game. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Annotated for both before and after, so SDK state left by any start, including one that
     * threw, is cleared on both sides of every test.
     */
    @Before
    @After
    public void resetSdks() throws Exception {
        TrackingSdkTest.resetSdks();
    }

    /**
     * Returns what the start threw, or null when it finished; catching Throwable keeps Errors as
     * well as exceptions, so tests can check the exact type and its stack.
     */
    private static Throwable startGame(AppActivity activity) {
        try {
            // Building the driver is what creates the game, so any failure in the start surfaces
            // from this constructor.
            new FrameDriver(activity, 1080, 1920, 33);
            return null;
        } catch (Throwable t) {
            return t;
        }
    }

    /**
     * Compares each frame's class name with c's binary name; only t's own trace is searched, not
     * its causes, and a nested class matches only under its own Outer$Inner name.
     */
    private static boolean thrownIn(Throwable t, Class<?> c) {
        for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().equals(c.getName())) return true;
        return false;
    }

    @Test
    public void freshInstallStartStopsAtTheProfileLoad() {
        // setup() drives create, start, postCreate, resume and visible, so both ad managers
        // already exist before the game starts.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertNotNull(activity.adController);
        assertNotNull(activity.nativeAdManager);

        Throwable stop = startGame(activity);

        // Both UserProfile and GameApp must appear in the trace, which places the
        // ClassCastException in the profile load inside the game's creation.
        assertTrue(stop instanceof ClassCastException);
        assertTrue(thrownIn(stop, UserProfile.class));
        assertTrue(thrownIn(stop, GameApp.class));
    }

    /**
     * A returning player's start. The saved profile is written once the activity has started: its preferences
     * file and key are hidden (""), the tracking SDK keeps its numbers under the same ones, and with the profile
     * there first the SDK's start stops in AppActivity.onCreate.
     */
    private static GameScreen startReturningPlayer(List<Throwable> stops) {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The activity is already set up when the profile is written, and commit() writes
        // synchronously, so the start below reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
            .putString("", StringCodec.encode("1000")).commit();
        // The start is expected to throw; its Throwable goes to the caller's list instead of
        // failing here.
        stops.add(startGame(activity));
        // The game comes from the static AudioContext.current, so it is reachable even though the
        // start threw; the cast fails if any other context is there.
        return (GameScreen) AudioContext.current;
    }

    @Test
    public void returningUserStartBuildsTheGameAndStopsAtTheSplashPackage() {
        List<Throwable> stops = new ArrayList<>();
        GameScreen game = startReturningPlayer(stops);

        // Player, clock and reward controller all exist, so the game was built past the profile
        // load before the start stopped.
        assertNotNull(game.gameManager.player);
        assertNotNull(game.gameManager.clock);
        assertNotNull(game.rewardController);
        assertTrue(stops.get(0) instanceof NullPointerException);
        assertTrue(thrownIn(stops.get(0), SplashScreen.class));
    }

    /** A sound or music asset that records the calls it gets. */
    private static <T> T recorder(Class<T> type, List<String> calls) {
        // A dynamic proxy logs each method name and returns 1 for long results, false for boolean
        // results and null for everything else; Sound.play returns long, so playSound can answer
        // 1.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            calls.add(m.getName());
            return m.getReturnType() == long.class ? 1L : m.getReturnType() == boolean.class ? false : null;
        }));
    }

    /** The settings page's switches stop and restart music and sound; the player's name outlives the game. */
    @Test
    public void settingsSwitchesStopAndRestartSoundAndThePlayerNameSurvivesARestart() {
        List<Throwable> stops = new ArrayList<>();
        GameScreen game = startReturningPlayer(stops);
        List<String> music = new ArrayList<>(), sound = new ArrayList<>();
        AssetEntry track = new AssetEntry(), click = new AssetEntry();
        track.key = "bgm";
        track.music = recorder(Music.class, music);
        click.key = "click";
        click.sound = recorder(Sound.class, sound);
        // Added to the live game's assets under their keys, so playMusic("bgm") and
        // playSound("click") reach these recorders.
        game.assets.add(track);
        game.assets.add(click);
        SoundManager audio = game.audioManager;

        audio.playMusic("bgm");
        audio.setMusicEnabled(false);
        assertEquals("stop", music.get(music.size() - 1));
        audio.setMusicEnabled(true);
        // The log reads play and setLooping from the first start, stop when music is switched off,
        // then play and setLooping again when it comes back on.
        assertEquals(List.of("play", "setLooping", "stop", "play", "setLooping"), music);
        audio.setSoundEnabled(false);
        // With sound off, playSound returns -1 and never calls the Sound; switched on, it returns
        // the proxy's 1 and logs exactly one play.
        assertEquals(-1, audio.playSound("click"));
        assertTrue(sound.isEmpty());
        audio.setSoundEnabled(true);
        assertEquals(1, audio.playSound("click"));
        assertEquals(List.of("play"), sound);

        // The name and the sound switch are changed on the first game before a second returning
        // start.
        game.setPlayerName("Ann");
        audio.setSoundEnabled(false);
        GameScreen again = startReturningPlayer(stops);
        // A different GameScreen still reads back "Ann" and sound off, so both values outlive the
        // first game object.
        assertNotSame(game, again);
        assertEquals("Ann", again.getPlayerName());
        assertFalse(again.audioManager.isSoundEnabled());
    }
}

/*
 * Robolectric tests that start the real AppActivity and check what the shell sets up and how it
 * reacts. Each test starts and ends with reset SDK singletons. The main looper is drained after
 * every step that posts work, so assertions see finished UI and SDK state. Some tests reach into
 * the upload looper or a private config bundle to observe results that the public calls do not
 * return.
 */
package com.dravorio.night;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.badlogic.gdx.utils.ObjectMap;
import com.daldara.widget.ADFrameParentView;
import com.daldara.widget.SizeChangeWapView;
import com.dravorio.night.sdk.AdConfigState;
import com.dravorio.night.sdk.AdStateListener;
import com.android.track.event.EventType;
import com.mult.MultSdk;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AccountCheckDialog;
import unnamed.AdManager;
import unnamed.AppStorageConfig;
import unnamed.BuySwitchManager;
import unnamed.FrameBuilder;
import unnamed.EventStore;
import unnamed.NetworkTipDialog;
import unnamed.ReportItem;
import unnamed.TaskScheduler;
import unnamed.TrackingSdkTest;

/** The Android shell as the launcher starts it: layout, SDK start-up, gates, the account check and a game event. */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
    /**
     * Running both before and after each test keeps singleton SDK state from leaking between tests
     * in either direction.
     */
    @Before
    @After
    public void resetSdks() throws Exception {
        TrackingSdkTest.resetSdks();
    }

    /**
     * setup() takes the activity through create, start, resume and becoming visible; idling then
     * runs the work that start-up posted to the main looper.
     */
    private AppActivity start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A depth-first search of the view tree; it returns the first ADFrameParentView found, or null
     * when there is none.
     */
    private static ADFrameParentView findFrame(View view) {
        if (view instanceof ADFrameParentView) return (ADFrameParentView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ADFrameParentView found = findFrame(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void startBuildsTheAdLayoutAndStartsTheSdks() {
        AppActivity activity = start();
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
        assertNotNull(activity.bannerParent);
        assertNotNull(findFrame(activity.getWindow().getDecorView()));
        assertNotNull(activity.nativeAdManager);
        assertNotNull(AdManager.getInstance());
        assertNotNull(TaskScheduler.getInstance());
        // With Robolectric's default network state, start-up shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        View game = ((com.badlogic.gdx.backends.android.AndroidGraphics) activity.getGraphics()).getView();
        // Ratio 0.25 must put the banner's top three quarters of the way down the game view. For
        // example, with the game at y 0 and 800 px high, the banner starts at 600, within 1 px.
        activity.setBannerVisibleRatio(0.25);
        shadowOf(Looper.getMainLooper()).idle();
        int[] gameAt = new int[2];
        game.getLocationOnScreen(gameAt);
        int[] bannerAt = new int[2];
        activity.bannerParent.getLocationOnScreen(bannerAt);
        assertEquals(gameAt[1] + game.getHeight() * 0.75, bannerAt[1], 1);
    }

    @Test
    public void startWithoutNetworkShowsTheNetworkTip() {
        // Clearing the active network before start makes the shell open its network tip during
        // start-up.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NetworkTipDialog);
        assertTrue(dialog.isShowing());
    }

    /**
     * Only onResult is recorded, as tag=value strings; every other callback is ignored.
     */
    static class Recorder implements AdStateListener {
        final List<String> results = new ArrayList<>();

        @Override public void onVideoRewarded(int positionId) {}
        @Override public void onVideoClosed(int positionId) {}
        @Override public void onResult(String tag, String value) { results.add(tag + "=" + value); }
        @Override public void onStateChanged(AdConfigState state) {}
        @Override public void onTimeUpdate(long time) {}
    }

    /** The payout account dialog refuses a malformed e-mail and hands a valid one to the game. */
    @Test
    public void accountCheckHandsAValidEmailToTheGame() {
        AppActivity activity = start();
        Recorder recorder = new Recorder();
        activity.adController.setStateListener(recorder);
        // The second argument becomes the result's tag, as the final assertion shows.
        activity.adController.showAccountCheckDialog(3, "cash_out", "wallet");
        shadowOf(Looper.getMainLooper()).idle();
        AccountCheckDialog dialog = (AccountCheckDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(com.rallevik.cash.R.id.ed_check_input);
        View ok = dialog.findViewById(com.rallevik.cash.R.id.tv_check_ok);
        // An address with nothing after the @ keeps OK disabled, and a click on it neither closes
        // the dialog nor sends a result.
        input.setText("player.one@");
        assertFalse(ok.isEnabled());
        dialog.onClick(ok);
        assertTrue(dialog.isShowing());
        assertTrue(recorder.results.isEmpty());
        // A complete address gives exactly one result and dismisses the dialog.
        input.setText("player.one@example.com");
        dialog.onClick(ok);
        assertEquals(List.of("cash_out=player.one@example.com"), recorder.results);
        assertFalse(dialog.isShowing());
    }

    /** A game event (an offer report with its map) reaches the tracking SDK and waits in the at-once channel, typed. */
    @Test
    public void gameEventReachesTheTrackingSdkWithTypedValues() throws Exception {
        AppActivity activity = start();
        ObjectMap<String, Object> map = new ObjectMap<>();
        map.put("coins", 120);
        map.put("win", true);
        map.put("stage", "s3");
        // The map keeps Java types, and the checks below expect an Integer and a Boolean to
        // arrive, not strings.
        activity.adController.trackEvent(513, "spin_report", 3, null, map);
        shadowOf(Looper.getMainLooper()).idle();
        // Stored events are handled on the scheduler's own looper, so the test idles that looper
        // rather than the main one.
        android.os.Handler handler = TaskScheduler.getInstance().getHandler();
        Looper upload = handler.getLooper();
        JSONObject sent = null;
        // Up to 50 rounds of a 20 ms sleep plus idling, about one second, before giving up. Each
        // round fetches at most 10 stored CLOSE items and keeps the one that has coins.
        for (int i = 0; i < 50 && sent == null; i++) {
            Thread.sleep(20);
            shadowOf(upload).idle();
            for (ReportItem item : TaskScheduler.getInstance().getEventStore().fetch(EventType.CLOSE, 10)) {
                if (item.getJson().has("coins")) sent = item.getJson();
            }
        }
        assertNotNull(sent);
        // assertEquals with Objects compares against Integer 120, so a stored string "120" would
        // fail.
        assertEquals(120, sent.get("coins"));
        assertEquals(Boolean.TRUE, sent.get("win"));
        assertEquals("s3", sent.get("stage"));
    }

    /** The ad frame and a size wrapper in it leave the window and come back: one container, and size changes still heard. */
    @Test
    public void adFrameLeavingTheWindowKeepsItsContainerAndItsWrapperHearsSizes() {
        // A plain Activity is used, so only the views built here take part.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        ADFrameParentView frame = new ADFrameParentView(activity);
        parent.addView(frame);
        // The child count after detaching and re-attaching must equal this count, which is taken
        // before addAdView.
        int children = frame.getChildCount();
        int[] calls = {0};
        FrameLayout ad = new FrameLayout(activity);
        // The lambda counts every size report from the wrapper tagged t.
        frame.addAdView("t", new SizeChangeWapView("t", new FrameBuilder(), ad, (tag, w) -> calls[0]++), null);
        ad.setMinimumHeight(40);
        // Lets 100 ms of main-looper time pass with the first height before the frame is detached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Removing and re-adding the frame takes it out of the window and attaches it again.
        parent.removeView(frame);
        parent.addView(frame);
        // A new height after re-attaching, then 2 s of looper time; exactly one size report must
        // be counted in all.
        ad.setMinimumHeight(80);
        ad.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(children, frame.getChildCount());
        assertEquals(1, calls[0]);
    }

    /** With the consent flag on, a state refresh before the game has set its listener does not crash. */
    @Test
    public void stateRefreshWithConsentBeforeTheGameListens() throws Exception {
        AppActivity activity = start();
        // Reflection into the private values Bundle of the PackageConfig singleton lets the test
        // set a config value directly.
        Field values = AppStorageConfig.PackageConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        Bundle bundle = (Bundle) values.get(AppStorageConfig.getInstance());
        // A string "true" is stored under this key for the refresh only.
        bundle.putString("", "true");
        try {
            // No state listener was set; the test passes if the refresh and the work it posts
            // finish without throwing.
            activity.adController.refreshSdkState();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Removed in finally so the value never reaches later tests, even if the refresh
            // throws.
            bundle.remove("");
        }
    }
}

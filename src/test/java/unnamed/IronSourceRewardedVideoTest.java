/*
 * Runs a rewarded-video loader through the IronSource classes and records each listener callback
 * by name, so the order can be asserted. startLoad wires an activity, an ad request and a
 * one-entry waterfall item into the loader and calls load. runUntil then pumps the main looper
 * until enough events have arrived. The static IronSource.failLoads switch picks between a filled
 * and an unfilled load, and it is reset after every test so it cannot leak into the next one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The ironSource stand-in drives RewardedAdActivity's listener through a load and a show to the waterfall listener. */
@RunWith(RobolectricTestRunner.class)
public class IronSourceRewardedVideoTest {
    /**
     * Callback names in arrival order; runUntil watches its size to know when to stop waiting.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The holder from onLoadResult; it stays null when the load reports no ad, which is how the
     * unfilled test tells the two outcomes apart.
     */
    private AdInfo loaded;
    private RewardResult reward;

    @After
    public void tearDown() {
        IronSource.failLoads = false;
    }

    private RewardedAdActivity startLoad() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdAppContext.setBaseUrl("http://127.0.0.1:1");
        AdRequestBuilder request = new AdRequestBuilder(new AdConfigSource(activity)).setActivity(activity);
        // A waterfall entry as the config gives it (its keys are hidden, so one value names slot and style).
        ListItem item = ListItem.parse(new JSONObject().put("", "ironsource_reward_video"), 0);
        RewardedAdActivity loader = new RewardedAdActivity();
        // Each setter returns the loader, so the context, the waterfall item and the provider list
        // built from the same request are all set before load runs.
        loader.setAdContext(request).setAdRequest(item).setAdConfig(new AdProviderList(request));
        loader.setAdListener(new LoaderListener() {
            @Override
            public void onLoadResult(AdInfo holder) {
                events.add("loaded");
                loaded = holder;
            }

            @Override
            public void onAdClicked(AdInfo holder) {
                events.add("clicked");
            }

            @Override
            public void onAdReward(AdInfo holder, RewardResult result) {
                events.add("reward");
                reward = result;
            }

            @Override
            public void onAdClosed(AdInfo holder) {
                events.add("closed");
            }

            @Override
            public void onAdShown(AdInfo holder) {
                events.add("shown");
            }
        });
        // load returns at once and results come only through the listener, so callers must pump
        // the looper with runUntil.
        loader.load();
        return loader;
    }

    // The request runs on a background thread; the SDK answers on the main looper.
    private void runUntil(int eventCount) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s, after which it just returns; the assertions that
        // follow report any shortfall.
        for (int i = 0; i < 500 && events.size() < eventCount; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void loadedVideoShowsRewardsAndCloses() throws Exception {
        startLoad();
        runUntil(1);
        assertEquals("[loaded]", events.toString());
        assertNotNull(loaded);
        assertTrue(loaded.isValid());

        // The show goes through the ad the holder carries; three more callbacks bring the count to
        // 4.
        loaded.getAd().show();
        runUntil(4);
        assertEquals("[loaded, shown, reward, closed]", events.toString());
        assertTrue(reward.isEarned());
    }

    @Test
    public void unfilledLoadReportsNoAd() throws Exception {
        IronSource.failLoads = true;
        startLoad();
        runUntil(1);
        // An unfilled load still calls onLoadResult exactly once, but with a null holder.
        assertEquals("[loaded]", events.toString());
        assertNull(loaded);
    }
}

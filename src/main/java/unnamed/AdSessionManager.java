/*
 * Connects device volume changes and app foreground and background changes to the OMID ad-session
 * code, through one lazily created shared instance. init builds a VolumeContentObserver from the
 * two injected factories, with this object as its VolumeChangeListener. start registers with
 * AppStateMonitor and starts it and the observer, while stop halts the tree walker, the monitor
 * and the observer. setVolume keeps the last level and pushes it to each session OmidManager
 * lists, and onAppStateChanged switches the tree walker between its two calls.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.adcolony.adsession.AdSession;

public class AdSessionManager implements VolumeChangeListener, AppStateMonitor.Listener {
    private static AdSessionManager sInstance;

    private final VolumeContentObserverFactory stateTracker;
    private final ItemFactory jsonParser;
    /**
     * Assigned only in init, and start and stop call it without a null check, so init must run
     * first.
     */
    private VolumeContentObserver sessionRunner;
    private OmidManager sessionFinder;
    /**
     * Last level given to setVolume; 0 until the first change arrives.
     */
    private float volume = 0f;

    private OmidManager getSessionFinder() {
        if (sessionFinder == null) {
            sessionFinder = OmidManager.getInstance();
        }
        return sessionFinder;
    }

    public AdSessionManager(VolumeContentObserverFactory stateTracker, ItemFactory jsonParser) {
        this.stateTracker = stateTracker;
        this.jsonParser = jsonParser;
    }

    public static AdSessionManager getInstance() {
        if (sInstance == null) {
            ItemFactory jsonParser = new ItemFactory();
            VolumeContentObserverFactory stateTracker = new VolumeContentObserverFactory();
            sInstance = new AdSessionManager(stateTracker, jsonParser);
        }
        return sInstance;
    }
    public void stop() {
        com.iab.omid.library.adcolony.walking.TreeWalker.getInstance().G48();
        AppStateMonitor.getInstance().stop();
        sessionRunner.stop();

    }
    public float getVolume() {
        return volume;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        for (AdSession session : getSessionFinder().getSessions()) {
            session.EO().ihe0h(volume);
        }
    }

    @Override
    public void onAppStateChanged(boolean appInForeground) {
        if (appInForeground) {
            com.iab.omid.library.adcolony.walking.TreeWalker.getInstance().ihe0h();
        } else {
            com.iab.omid.library.adcolony.walking.TreeWalker.getInstance().UF5Sd();
        }
    }

    public void start() {
        AppStateMonitor.getInstance().setListener(this);
        AppStateMonitor.getInstance().start();
        // Does what onAppStateChanged(true) does, for an app that is already in the foreground
        // when start runs.
        if (AppStateMonitor.getInstance().isForeground()) {
            com.iab.omid.library.adcolony.walking.TreeWalker.getInstance().ihe0h();
        }

        sessionRunner.start();
    }
    public void init(Context context) {
        RatioCalculator ratioCalculator = jsonParser.create();
        sessionRunner = stateTracker.createObserver(new Handler(), context, ratioCalculator, this);
    }
}

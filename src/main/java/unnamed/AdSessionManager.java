package unnamed;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.adcolony.adsession.B95s9o0;

public class AdSessionManager implements VolumeChangeListener, AppStateMonitor.Listener {
    private static AdSessionManager sInstance;

    private final SpanFactory stateTracker;
    private final ItemFactory jsonParser;
    private SPAN2X sessionRunner;
    private AdColonyAdSessionRegistry sessionFinder;
    private float volume = 0f;

    private AdColonyAdSessionRegistry getSessionFinder() {
        if (sessionFinder == null) {
            sessionFinder = AdColonyAdSessionRegistry.getInstance();
        }
        return sessionFinder;
    }

    public AdSessionManager(SpanFactory stateTracker, ItemFactory jsonParser) {
        this.stateTracker = stateTracker;
        this.jsonParser = jsonParser;
    }

    public static AdSessionManager getInstance() {
        if (sInstance == null) {
            ItemFactory jsonParser = new ItemFactory();
            SpanFactory stateTracker = new SpanFactory();
            sInstance = new AdSessionManager(stateTracker, jsonParser);
        }
        return sInstance;
    }
    public void stop() {
        com.iab.omid.library.adcolony.walking.ihe0h.lUfkvd98().G48();
        AppStateMonitor.getInstance().stop();
        sessionRunner.stop();

    }
    public float getVolume() {
        return volume;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        for (B95s9o0 session : getSessionFinder().getSessions()) {
            session.EO().ihe0h(volume);
        }
    }

    @Override
    public void onAppStateChanged(boolean appInForeground) {
        if (appInForeground) {
            com.iab.omid.library.adcolony.walking.ihe0h.lUfkvd98().ihe0h();
        } else {
            com.iab.omid.library.adcolony.walking.ihe0h.lUfkvd98().UF5Sd();
        }
    }

    public void start() {
        AppStateMonitor.getInstance().setListener(this);
        AppStateMonitor.getInstance().start();
        if (AppStateMonitor.getInstance().isForeground()) {
            com.iab.omid.library.adcolony.walking.ihe0h.lUfkvd98().ihe0h();
        }

        sessionRunner.start();
    }
    public void init(Context context) {
        RatioCalculator ratioCalculator = jsonParser.create();
        sessionRunner = stateTracker.createSpanner(new Handler(), context, ratioCalculator, this);
    }
}

/*
 * Process-wide manager that links app state and device volume to the ad sessions. init builds the
 * volume observer from the injected factories and must run before start or stop, which both use
 * that observer. start registers this object with AppStateMonitor and starts monitoring and the
 * observer. From then on, foreground changes drive the TreeWalker singleton, and volume changes
 * are stored and pushed to every registered session.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.ironsrc.adsession.AdSession;
import com.iab.omid.library.ironsrc.walking.TreeWalker;

public class IronSrcAdSessionManager implements VolumeListener, AppStateMonitor.AppStateListener {

    private static IronSrcAdSessionManager instance;
    private final ReceiverFactory registrationFactory;
    private final ItemFactory partnerProvider;
    /**
     * Stays 0 until the observer reports its first change.
     */
    private float volume = 0;
    private AdSessionRegistry sessionTracker;
    private VolumeObserver volumeObserver;

    private AdSessionRegistry getSessionTracker() {
        if (sessionTracker == null) {
            sessionTracker = AdSessionRegistry.getInstance();
        }

        return sessionTracker;
    }
    public IronSrcAdSessionManager(ReceiverFactory registrationFactory, ItemFactory partnerProvider) {
        this.registrationFactory = registrationFactory;
        this.partnerProvider = partnerProvider;
    }
    public static IronSrcAdSessionManager getInstance() {
        // This path creates a fresh ItemFactory and ReceiverFactory; the public constructor lets
        // other factories be supplied.
        if (instance == null) {
            ItemFactory partnerProvider = new ItemFactory();
            ReceiverFactory registrationFactory = new ReceiverFactory();
            instance = new IronSrcAdSessionManager(registrationFactory, partnerProvider);
        }
        return instance;
    }

    /**
     * Stops the tree walker, the app state monitoring and the volume observer.
     */
    public void stop() {
        TreeWalker.getInstance().G48();
        AppStateMonitor.getInstance().stop();
        volumeObserver.unregister();
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public void onVolumeChanged(float volume) {
        this.volume = volume;
        for (AdSession session : getSessionTracker().getSessions()) {
            // Every session in the registry receives the new volume through JX9Ti1yT().ihe0h.
            session.JX9Ti1yT().ihe0h(volume);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isInForeground) {
        if (isInForeground) {
            // Foreground calls ihe0h on the TreeWalker singleton, and background calls UF5Sd.
            TreeWalker.getInstance().ihe0h();
        } else {
            TreeWalker.getInstance().UF5Sd();
        }
    }

    /**
     * Starts the app state monitoring, the tree walker when the app is in the foreground,
     * and the volume observer.
     */
    public void start() {
        // The listener is added before monitoring starts, so it is already in place when
        // monitoring begins.
        AppStateMonitor.getInstance().addListener(this);
        AppStateMonitor.getInstance().start();
        if (AppStateMonitor.getInstance().isForeground()) {
            // Calls ihe0h here as well, as onVisibilityChanged does for the foreground, so an app
            // already in front gets that call at start.
            TreeWalker.getInstance().ihe0h();
        }
        volumeObserver.register();
    }

    /**
     * Creates the volume observer for the given {@link Context}.
     *
     * @param context The {@link Context} to be used.
     */
    public void init(Context context) {
        RatioCalculator partner = partnerProvider.create();
        volumeObserver = registrationFactory.createObserver(new Handler(), context, partner, this);
    }
}

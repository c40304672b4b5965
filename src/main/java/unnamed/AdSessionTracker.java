/*
 * Process-wide registry of OMID ad sessions, kept in two lists: every registered session, and the
 * subset that is currently active. The activity monitor starts when the active list goes from
 * empty to non-empty and stops when a removal empties it, so it runs only while some session is
 * active. The getters return read-only views of the live lists.
 */
package unnamed;

import com.iab.omid.library.inmobi.adsession.AdSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class AdSessionTracker {
    private static AdSessionTracker INSTANCE = new AdSessionTracker();
    private final ArrayList<AdSession> allSessions;
    private final ArrayList<AdSession> activeSessions;

    private AdSessionTracker() {
        this.allSessions = new ArrayList<>();
        this.activeSessions = new ArrayList<>();
    }

    public static AdSessionTracker getInstance() {
        return INSTANCE;
    }

    public Collection<AdSession> getActiveSessions() {
        return Collections.unmodifiableCollection(this.activeSessions);
    }

    /**
     * Emptiness is checked before the add, so start runs only for the first active session. This
     * method does not add the session to allSessions; registerSession does that.
     */
    public void addActiveSession(AdSession session) {
        boolean hasActiveSessions = hasActiveSessions();
        this.activeSessions.add(session);
        if (!hasActiveSessions) {
            AdActivityMonitor.getInstance().start();
        }
    }

    public void removeSession(AdSession session) {
        boolean hasActiveSessions = hasActiveSessions();
        this.allSessions.remove(session);
        this.activeSessions.remove(session);
        // Stop fires only on the change from some active sessions to none. Removing an unknown
        // session, or removing while already empty, leaves the monitor alone.
        if (hasActiveSessions && !hasActiveSessions()) {
            AdActivityMonitor.getInstance().stop();
        }
    }

    public boolean hasActiveSessions() {
        return this.activeSessions.size() > 0;
    }

    public Collection<AdSession> getAllSessions() {
        return Collections.unmodifiableCollection(this.allSessions);
    }

    public void registerSession(AdSession session) {
        this.allSessions.add(session);
    }
}

package unnamed;

import com.iab.omid.library.inmobi.adsession.B95s9o0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class AdSessionTracker {
    private static AdSessionTracker INSTANCE = new AdSessionTracker();
    private final ArrayList<B95s9o0> allSessions;
    private final ArrayList<B95s9o0> activeSessions;

    private AdSessionTracker() {
        this.allSessions = new ArrayList<>();
        this.activeSessions = new ArrayList<>();
    }

    public static AdSessionTracker getInstance() {
        return INSTANCE;
    }

    public Collection<B95s9o0> getActiveSessions() {
        return Collections.unmodifiableCollection(this.activeSessions);
    }

    public void addActiveSession(B95s9o0 session) {
        boolean hasActiveSessions = hasActiveSessions();
        this.activeSessions.add(session);
        if (!hasActiveSessions) {
            AdActivityMonitor.getInstance().start();
        }
    }

    public void removeSession(B95s9o0 session) {
        boolean hasActiveSessions = hasActiveSessions();
        this.allSessions.remove(session);
        this.activeSessions.remove(session);
        if (hasActiveSessions && !hasActiveSessions()) {
            AdActivityMonitor.getInstance().stop();
        }
    }

    public boolean hasActiveSessions() {
        return this.activeSessions.size() > 0;
    }

    public Collection<B95s9o0> getAllSessions() {
        return Collections.unmodifiableCollection(this.allSessions);
    }

    public void registerSession(B95s9o0 session) {
        this.allSessions.add(session);
    }
}

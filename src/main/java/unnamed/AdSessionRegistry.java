/*
 * Process-wide holder of two session lists, one for all sessions and one for active sessions. The
 * getters return read-only views rather than copies, so callers see later changes to the lists but
 * cannot modify them.
 */
package unnamed;

import com.iab.omid.library.ironsrc.adsession.AdSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/** The ad sessions (all, and the active ones) of the ironSource OMID copy. */
public class AdSessionRegistry {
    private static final AdSessionRegistry INSTANCE = new AdSessionRegistry();
    private final ArrayList<AdSession> sessions = new ArrayList<>();
    private final ArrayList<AdSession> activeSessions = new ArrayList<>();

    public static AdSessionRegistry getInstance() {
        return INSTANCE;
    }

    public Collection<AdSession> getSessions() {
        return Collections.unmodifiableCollection(sessions);
    }

    public Collection<AdSession> getActiveSessions() {
        return Collections.unmodifiableCollection(activeSessions);
    }
}

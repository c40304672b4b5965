/*
 * Process-wide singleton that lists AdColony OMID ad sessions; both getters return the same
 * read-only view of the list.
 */
package unnamed;

import com.iab.omid.library.adcolony.adsession.AdSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/** The ad sessions of the AdColony OMID copy. */
public class OmidManager {
    private static final OmidManager INSTANCE = new OmidManager();
    private final ArrayList<AdSession> sessions = new ArrayList<>();

    public static OmidManager getInstance() {
        return INSTANCE;
    }

    public Collection<AdSession> getSessions() {
        // Returns a view, not a copy: later changes to sessions show through, and writes through
        // the view throw UnsupportedOperationException.
        return Collections.unmodifiableCollection(sessions);
    }

    public Collection<AdSession> getAdSessions() {
        return getSessions();
    }
}

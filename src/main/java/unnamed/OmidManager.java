package unnamed;

import com.iab.omid.library.adcolony.adsession.B95s9o0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/** The ad sessions of the AdColony OMID copy. */
public class OmidManager {
    private static final OmidManager INSTANCE = new OmidManager();
    private final ArrayList<B95s9o0> sessions = new ArrayList<>();

    public static OmidManager getInstance() {
        return INSTANCE;
    }

    public Collection<B95s9o0> getSessions() {
        return Collections.unmodifiableCollection(sessions);
    }

    public Collection<B95s9o0> getAdSessions() {
        return getSessions();
    }
}

package unnamed;

import com.iab.omid.library.ironsrc.adsession.B95s9o0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/** The ad sessions (all, and the active ones) of the ironSource OMID copy. */
public class AdSessionRegistry {
    private static final AdSessionRegistry INSTANCE = new AdSessionRegistry();
    private final ArrayList<B95s9o0> sessions = new ArrayList<>();
    private final ArrayList<B95s9o0> activeSessions = new ArrayList<>();

    public static AdSessionRegistry getInstance() {
        return INSTANCE;
    }

    public Collection<B95s9o0> getSessions() {
        return Collections.unmodifiableCollection(sessions);
    }

    public Collection<B95s9o0> getActiveSessions() {
        return Collections.unmodifiableCollection(activeSessions);
    }
}

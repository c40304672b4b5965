package unnamed;

import com.iab.omid.library.adcolony.adsession.B95s9o0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/** The ad sessions of the AdColony OMID copy. */
public class AdColonyAdSessionRegistry {
    private static final AdColonyAdSessionRegistry INSTANCE = new AdColonyAdSessionRegistry();
    private final ArrayList<B95s9o0> sessions = new ArrayList<>();

    public static AdColonyAdSessionRegistry getInstance() {
        return INSTANCE;
    }

    public Collection<B95s9o0> getSessions() {
        return Collections.unmodifiableCollection(sessions);
    }

    public Collection<B95s9o0> getAdSessions() {
        return getSessions();
    }
}

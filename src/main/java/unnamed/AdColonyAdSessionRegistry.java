package unnamed;

import com.iab.omid.library.adcolony.adsession.AdSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/** The ad sessions of the AdColony OMID copy. */
public class AdColonyAdSessionRegistry {
    private static final AdColonyAdSessionRegistry INSTANCE = new AdColonyAdSessionRegistry();
    private final ArrayList<AdSession> sessions = new ArrayList<>();

    public static AdColonyAdSessionRegistry getInstance() {
        return INSTANCE;
    }

    public Collection<AdSession> getSessions() {
        return Collections.unmodifiableCollection(sessions);
    }

    public Collection<AdSession> getAdSessions() {
        return getSessions();
    }
}

/*
 * Fans each ad event out to the listeners registered with one placement manager. The list is
 * guarded by the instance lock, but events loop over a copy taken under that lock. A listener that
 * adds or clears listeners during a callback therefore does not disturb the loop. requestPreload
 * and release both empty the list, and the AdWrapper form of onShown goes to the owner's log
 * instead of the listeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Hands a placement manager's ad events on to the listeners of the current request. */
public class AdCallbacks {
    private final BaseAd owner;
    private final List<AdEventListener> listeners = new ArrayList<>();

    public AdCallbacks(BaseAd owner) {
        this.owner = owner;
    }

    public synchronized void addListener(AdEventListener listener) {
        // Null and duplicate listeners are ignored, so adding the same listener twice still yields
        // one call per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** A new request begins: the listeners of the last one are dropped. */
    public synchronized void requestPreload() {
        listeners.clear();
    }

    public synchronized void release() {
        listeners.clear();
    }

    /**
     * The copy is taken under the lock, and callers loop over it outside the lock, so listener
     * code runs unlocked.
     */
    private synchronized AdEventListener[] all() {
        return listeners.toArray(new AdEventListener[0]);
    }

    public void onShown(AdInfo info) {
        for (AdEventListener l : all()) l.onAdShown(info);
    }

    public void onShown(AdWrapper wrapper) {
        // Unlike the other events, this one only logs the wrapper's AdInfo through the owner and
        // notifies no listener.
        owner.logEvent(wrapper.info);
    }

    public void onClosed(AdInfo info) {
        for (AdEventListener l : all()) l.onAdClosed(info);
    }

    public void onClicked(AdInfo info) {
        for (AdEventListener l : all()) l.onAdClicked(info);
    }

    public void onError(AdLoadError error) {
        for (AdEventListener l : all()) l.onAdError(error);
    }

    public void onReady(AdInfo info) {
        for (AdEventListener l : all()) l.onAdReady(info);
    }

    public void onReadyWithInfo(AdInfo info, RewardResult result) {
        for (AdEventListener l : all()) l.onAdReadyWithInfo(info, result);
    }
}

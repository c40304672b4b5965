/*
 * Tracks one adapter request from creation to result. The request time is fixed at construction.
 * setResult records the item, ad, offset and completion time, and registers this object as the
 * ad's listener. The shown, cancelled and handled flags are only ever set, never cleared. isValid
 * combines whether an ad is present, whether the request was cancelled, and whether the ad is
 * destroyed.
 */
package unnamed;

import com.support.ads.AdTextLookup;

import com.common.enum2.Style;

/** One adapter request and, once it loads, its ad. */
public class AdInfo {
    private final AdLoader loader;
    /**
     * Taken when the object is made, so all timings count from construction.
     */
    private final long requestTime = System.currentTimeMillis();
    private long completeTime;
    private ListItem item;
    private AdBase ad;
    /**
     * Stays -1 until setResult runs, so getOffset returns "-1" before a result.
     */
    private int offset = -1;
    private boolean shown;
    private boolean cancelled;
    private boolean handled;

    public AdInfo(AdLoader loader) {
        this.loader = loader;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public long getElapsedTime() {
        return System.currentTimeMillis() - requestTime;
    }

    public long getCompleteTime() {
        // Returns 0 until setResult has run, and otherwise the ms from request to result. For
        // example, a request at 1000 and a result at 1350 gives 350.
        return completeTime == 0 ? 0 : completeTime - requestTime;
    }

    /**
     * May be called with a null ad: the completion time is still stamped, but no listener is
     * registered and isValid stays false.
     */
    public void setResult(ListItem item, AdBase ad, int offset) {
        this.item = item;
        this.ad = ad;
        this.offset = offset;
        this.completeTime = System.currentTimeMillis();
        if (ad != null) {
            ad.setListener(this);
        }
    }

    public AdBase getAd() {
        return ad;
    }

    public AdLoader getLoader() {
        return loader;
    }

    public Style getStyle() {
        return loader.getAdStyle();
    }

    public String getOffset() {
        return String.valueOf(offset);
    }

    public String getPlacement() {
        // Prefers the loaded item's slot id and falls back to the loader's slotId before a result
        // arrives.
        return item != null ? item.getSlotId() : loader.slotId;
    }

    public boolean isValid() {
        // Cancellation overrides a loaded ad: once cancel() has run, this stays false.
        return ad != null && !cancelled && !ad.isDestroyed();
    }

    public boolean isShown() {
        return shown;
    }

    public void markShown() {
        shown = true;
    }

    public void cancel() {
        cancelled = true;
    }

    public void markHandled() {
        handled = true;
    }

    public String getSummary() {
        return getStyle() + AdTextLookup.lookup("") + getPlacement() + AdTextLookup.lookup("") + offset;
    }
}

/*
 * Wraps one ad payload with its renderer, listener, tag, style and extra data, and routes display
 * through UiThread.post. show and showIn bind this wrapper to the ViewRenderer and let it display.
 * Without a renderer, show falls back to the onShow hook that subclasses override. destroy2
 * destroys the renderer, then reset clears both the renderer and the payload, which is what
 * isDestroyed checks.
 */
package unnamed;

import android.view.ViewGroup;

import com.common.enum2.Style;
import com.support.ads.AdTextLookup;

public abstract class AdBase<AD> {
    public AdInfo listener;
    public Object extra = null;
    public ViewRenderer loader;
    public AD adObject;
    public String tag;
    public Style style;

    public AdBase(AD adObject) {
        this.adObject = adObject;
    }

    public void load() {
        // Runs destroy2 through UiThread.post, so once that task executes, isDestroyed returns
        // true.
        UiThread.post(() -> this.destroy2());
    }

    public AD getPayload() {
        return this.adObject;
    }

    public String getTag() {
        return this.tag;
    }

    public final void show() {
        UiThread.post(() -> {
            if (this.loader != null) {
                this.loader.bind(this);
                this.loader.show();
            } else {
                // Failures in a subclass's onShow are logged and swallowed, so the posted task
                // never lets an exception escape.
                try {
                    this.onShow();
                } catch (Exception e) {
                    DebugLog.error(AdTextLookup.lookup(""), AdTextLookup.lookup("") + e.getMessage());
                    e.printStackTrace();
                }
            }

        });
    }

    public final AdBase<AD> setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * A null payload marks the wrapper as destroyed, and reset is what sets it, so a wrapper built
     * with a null payload counts as destroyed from the start.
     */
    public final boolean isDestroyed() {
        return this.adObject == null;
    }

    public void onShow() {
    }

    public boolean canShow() {
        return true;
    }

    public Object getExtra() {
        return this.extra;
    }

    protected void reset() {
        DebugLog.logInfo(AdTextLookup.lookup(""), AdTextLookup.lookup(""));
        this.loader = null;
        this.adObject = null;
    }

    public final AdBase<AD> setStyle(Style style) {
        this.style = style;
        return this;
    }

    public final void setListener(AdInfo listener) {
        this.listener = listener;
    }

    public AdBase<AD> setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    public void showIn(ViewGroup viewGroup, int index) {
        if (this.loader != null) {
            UiThread.post(() -> {
                this.loader.bind(this);
                this.loader.showIn(viewGroup, index);
            });
        }
    }

    public final void destroy2() {
        if (this.loader != null) {
            this.loader.destroy();
        }

        this.reset();
    }
}

// Stand-in for Vungle SDK's com.vungle.warren.VungleNativeAd (the in-feed/MREC ad). Rendering its view starts the
// ad and finishing it ends it, both reported to the PlayAdCallback it was fetched with.
package com.vungle.warren;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class VungleNativeAd {
    private final Context context;
    private final String placementId;
    private final PlayAdCallback callback;
    private View view;
    private boolean finished;

    VungleNativeAd(Context context, String placementId, PlayAdCallback callback) {
        this.context = context;
        this.placementId = placementId;
        this.callback = callback;
    }

    public View renderNativeView() {
        if (view == null) {
            view = new FrameLayout(context);
            view.setOnClickListener(v -> {
                if (callback != null && !finished) callback.onAdClick(placementId);
            });
            if (callback != null) callback.onAdStart(placementId);
        }
        return view;
    }

    public void finishDisplayingAd() {
        if (finished) return;
        finished = true;
        if (view != null && callback != null) {
            callback.onAdEnd(placementId, true, false);
            callback.onAdEnd(placementId);
        }
    }
}

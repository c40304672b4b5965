/*
 * Ad view strategy that does not measure the given view but hands the root view of every shown ad
 * in the active sessions to the callback, paired with the delegate strategy. collectRootViews
 * builds that list from the session tracker, skips repeated roots and keeps the list ordered by
 * z-order. getInfo yields a zero rectangle for any view.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.iab.omid.library.inmobi.adsession.AdSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

import org.json.JSONObject;

public class RootViewTracker implements AdStrategy {
    private final AdStrategy delegate;

    public RootViewTracker(AdStrategy delegateCollector) {
        this.delegate = delegateCollector;
    }

    @Override
    public JSONObject getInfo(View view) {
        return JsonUtils.rect(0, 0, 0, 0);
    }

    @NonNull
    ArrayList<View> collectRootViews() {
        ArrayList<View> rootViews = new ArrayList();
        AdSessionTracker omidManager = AdSessionTracker.getInstance();
        // With no tracker instance the result is an empty list, so collect makes no callbacks.
        if (omidManager != null) {
            Collection<AdSession> sessions = omidManager.getActiveSessions();
            // Keyed by identity, so each root object is added once even when several ads share it,
            // and distinct roots that compare equal are all kept.
            Map<View, View> uniqueRootViews = new IdentityHashMap(sessions.size() * 2 + 3);
            for (AdSession session : sessions) {
                View adView = session.ar9S();
                if (adView != null && ViewUtils.isShown(adView)) {
                    View rootView = adView.getRootView();
                    if (rootView != null && !uniqueRootViews.containsKey(rootView)) {
                        uniqueRootViews.put(rootView, rootView);
                        float zOrder = ViewUtils.getZOrder(rootView);
                        // keep the list sorted by ascending z-order
                        int i = rootViews.size();
                        // The strict comparison puts a root after earlier ones of equal z-order;
                        // z-orders 2, 0, 1 arriving in that order build [2], then [0, 2], then [0,
                        // 1, 2].
                        while (i > 0 && ViewUtils.getZOrder(rootViews.get(i - 1)) > zOrder) {
                            i--;
                        }
                        rootViews.add(i, rootView);
                    }
                }
            }
        }
        return rootViews;
    }

    @Override
    public void collect(View adView, JSONObject options, Callback listener, boolean collectAllViews) {
        // adView and collectAllViews are not used, and options is passed on unchanged.
        ArrayList<View> rootViews = collectRootViews();
        for (View rootView : rootViews) {
            listener.onRootView(rootView, this.delegate, options);
        }
    }
}

package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.iab.omid.library.ironsrc.adsession.AdSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class RootViewFinder implements ViewFinder {
    private final ViewFinder delegate;

    public RootViewFinder(ViewFinder viewFinder) {
        this.delegate = viewFinder;
    }

    @Override
    public JSONObject getEmptyRectInfo(View view) {
        return JsonUtils.rect(0, 0, 0, 0);
    }

    @NonNull
    ArrayList<View> findRootViews() {
        ArrayList<View> arrayList = new ArrayList<>();
        // Collect the root views of the ad views held by the active ad sessions.
        AdSessionRegistry registry = AdSessionRegistry.getInstance();
        if (registry != null) {
            Collection<AdSession> sessions = registry.getActiveSessions();
            // Track added root views so we don't add the same root twice
            IdentityHashMap hashMap = new IdentityHashMap<>(sessions.size() * 2 + 3);
            for (AdSession session : sessions) {
                View adView = session.ar9S();
                if (adView != null && ViewUtils.isShown(adView)) {
                    View rootView = adView.getRootView();
                    // Some ad sessions may have the same root view. If we already know about it, skip it
                    if (rootView != null && !hashMap.containsKey(rootView)) {
                        hashMap.put(rootView, rootView);
                        float z = ViewUtils.getZOrder(rootView);
                        // We need to determine at which index to add this rootView to the list, in order of Z from low to high.
                        // To do that, loop over the items in the list and insert this before the first root view that is higher than our new root view
                        int size = arrayList.size();
                        while (size > 0 && ViewUtils.getZOrder(arrayList.get(size - 1)) > z) {
                            size--;
                        }
                        arrayList.add(size, rootView);
                    }
                }
            }
        }
        return arrayList;
    }

    @Override
    public void visitAdViews(View view, JSONObject jSONObject, ViewFinder.ViewVisitor visitor, boolean z) {
        Iterator<View> it = findRootViews().iterator();
        while (it.hasNext()) {
            visitor.visit(it.next(), this.delegate, jSONObject);
        }
    }
}

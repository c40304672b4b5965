/*
 * Collects the distinct root views of shown OMID ad sessions, ordered by ascending z, and passes
 * each one with the delegate to a node visitor. Its own rectangle is always zero-sized.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.iab.omid.library.adcolony.adsession.AdSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

public class RootViewCollector implements ViewNodeProcessor {

    private final ViewNodeProcessor delegate;

    public RootViewCollector(ViewNodeProcessor delegate) {
        this.delegate = delegate;
    }

    /**
     * 返回位置与大小均为零的矩形。
     */
    @Override
    public JSONObject getViewRectangle(View view) {
        return JsonUtils.rect(0, 0, 0, 0);
    }

    @NonNull
    ArrayList<View> getRootViews() {
        final ArrayList<View> rootViews = new ArrayList<>();
        final OmidManager instance = OmidManager.getInstance();
        if (instance != null) {
            Collection<AdSession> sessions = instance.getSessions();
            // Compared by identity, so a root shared by several sessions is added only once. The
            // capacity grows with the number of sessions.
            IdentityHashMap<View, View> scannedViews = new IdentityHashMap<>(sessions.size() * 2 + 3);
            for (AdSession session : sessions) {
                View traversedView = session.B95s9o0();
                // Sessions whose view is null or not shown contribute nothing.
                if (traversedView != null && ViewUtils.isShown(traversedView)) {
                    View topView = traversedView.getRootView();
                    if (topView != null && !scannedViews.containsKey(topView)) {
                        scannedViews.put(topView, topView);
                        float rootViewZ = ViewUtils.getZOrder(topView);
                        int index;
                        // keep the list sorted by z
                        for (index = rootViews.size(); index > 0; --index) {
                            View view = rootViews.get(index - 1);
                            float viewZ = ViewUtils.getZOrder(view);
                            if (viewZ <= rootViewZ) {
                                break;
                            }
                        }
                        rootViews.add(index, topView);
                    }
                }
            }
        }
        return rootViews;
    }

    @Override
    public void traverseRootViews(View view, JSONObject jsonObject, final ViewNodeProcessor.NodeVisitor handler, boolean uiThreadOnly) {
        // Roots come from the active sessions rather than from the view argument, and are visited
        // in ascending z order.
        final ArrayList<View> rootViews = getRootViews();
        for (View rootView : rootViews) {
            handler.visit(rootView, delegate, jsonObject);
        }
    }
}

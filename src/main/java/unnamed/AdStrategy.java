/*
 * Pairs a view-to-JSON step with a walk of the view tree. collect reports each root view through
 * the Callback, together with the strategy and the JSON to use for it.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

/** Gives a view's rectangle as JSON and walks its child (or root) views (InMobi OMID copy). */
public interface AdStrategy {
    JSONObject getInfo(View view);

    void collect(View view, JSONObject json, Callback callback, boolean collectAllViews);

    interface Callback {
        void onRootView(View view, AdStrategy strategy, JSONObject json);
    }
}

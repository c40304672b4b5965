/*
 * Reports a view's own bounds as its info and walks the view's children through ViewTraverser.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

/** The per-view AdStrategy: a view's bounds and its children, as ViewTraverser gives them. */
public class FirstStrategy extends ViewTraverser implements AdStrategy {
    @Override
    public JSONObject getInfo(View view) {
        return getViewBounds(view);
    }

    @Override
    public void collect(View view, JSONObject json, Callback callback, boolean collectAllViews) {
        // Each child reaches the callback with this strategy as its processor, whatever processor
        // the traverser supplied.
        traverse(view, json, (child, processor, childJson) -> callback.onRootView(child, this, childJson), collectAllViews);
    }
}

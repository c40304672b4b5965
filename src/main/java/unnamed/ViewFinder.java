/*
 * Contract only: visitAdViews hands each visited view to the visitor together with this finder and
 * a JSON object.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

/** Gives a view's rectangle as JSON and walks its child (or root) views (ironSource OMID copy). */
public interface ViewFinder {
    JSONObject getEmptyRectInfo(View view);

    void visitAdViews(View view, JSONObject json, ViewVisitor visitor, boolean uiThreadOnly);

    interface ViewVisitor {
        void visit(View view, ViewFinder finder, JSONObject json);
    }
}

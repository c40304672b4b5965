/*
 * Contract only: traverseRootViews calls the visitor with each view, this processor and a JSON
 * object, so the visitor can query rectangles through it.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

/** Gives a view's rectangle as JSON and walks its child (or root) views (AdColony OMID copy). */
public interface ViewNodeProcessor {
    JSONObject getViewRectangle(View view);

    void traverseRootViews(View view, JSONObject json, NodeVisitor visitor, boolean uiThreadOnly);

    interface NodeVisitor {
        void visit(View view, ViewNodeProcessor processor, JSONObject json);
    }
}

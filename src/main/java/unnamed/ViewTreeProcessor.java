/*
 * Contract only: traverse walks from a view, passing a JSON object and a ChildVisitor.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

/** Gives a view's bounds as JSON and walks its children (ViewTraverser). */
public interface ViewTreeProcessor {
    JSONObject getViewBounds(View view);

    void traverse(View view, JSONObject json, ChildVisitor visitor, boolean searchZValues);
}

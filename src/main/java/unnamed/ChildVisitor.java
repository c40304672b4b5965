/*
 * Callback for each child view, given the processor and the JSON being built.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

/** Visits one child view found by a ViewTreeProcessor. */
public interface ChildVisitor {
    void visit(View view, ViewTreeProcessor processor, JSONObject json);
}

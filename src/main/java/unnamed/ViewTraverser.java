/*
 * Hands each direct child of a view group to a ChildVisitor, either in child-index order or
 * grouped and sorted by z value. It also reports a view's on-screen bounds as a JSON rect. Views
 * that are not groups have no children and are skipped. The visitor receives this traverser, so it
 * can call back into it to go deeper into the tree.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Allows traversing the view tree
 */
public class ViewTraverser implements ViewTreeProcessor {

    private final int[] location = new int[2];

    @Override
    public void traverse(View view, JSONObject result, ChildVisitor visitor, boolean searchZValues) {
        if (!(view instanceof ViewGroup)) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) view;
        // Sorting by z needs View.getZ, which exists from API 21 (Lollipop), so older devices fall
        // back to index order even when z values are requested.
        if (!searchZValues || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            traverseChildren(viewGroup, result, visitor);
        } else {
            traverseZOrder(viewGroup, result, visitor);
        }
    }

    private void traverseChildren(ViewGroup parent, JSONObject result, ChildVisitor visitor) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            visitor.visit(child, this, result);
        }
    }

    @TargetApi(21)
    private void traverseZOrder(ViewGroup parent, JSONObject result, ChildVisitor visitor) {
        // sort by z order and iterate in ascending order

        HashMap<Float, ArrayList<View>> zs = new HashMap<Float, ArrayList<View>>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            ArrayList<View> a = zs.get(child.getZ());
            if (a == null) {
                a = new ArrayList<View>();
                zs.put(child.getZ(), a);
            }
            a.add(child);
        }
        ArrayList<Float> keys = new ArrayList<Float>(zs.keySet());
        Collections.sort(keys);
        for (float z : keys) {
            for (View child : zs.get(z)) {
                visitor.visit(child, this, result);
            }
        }
    }

    @Override
    public JSONObject getViewBounds(View view) {
        if (view == null) {
            // A null view yields a zero rect instead of failing.
            return JsonUtils.rect(0, 0, 0, 0);
        } else {
            int width = view.getWidth();
            int height = view.getHeight();
            // The reused location array is filled with the view's screen x and y.
            view.getLocationOnScreen(location);
            return JsonUtils.rect(location[0], location[1], width, height);
        }
    }

}

// Stand-in for androidx constraintlayout's androidx.constraintlayout.widget.ConstraintSet: a copy of the children's
// constraints (by view id) that can be changed and applied back.
package androidx.constraintlayout.widget;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the vertical bias can be changed here, while the library's ConstraintSet also offers
 * connect, clear, sizing and visibility setters.
 */
public class ConstraintSet {
    private final Map<Integer, ConstraintLayout.LayoutParams> constraints = new HashMap<>();

    public void clone(ConstraintLayout layout) {
        constraints.clear();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getId() == View.NO_ID) {
                throw new RuntimeException("All children of ConstraintLayout must have ids to use ConstraintSet");
            }
            constraints.put(child.getId(), new ConstraintLayout.LayoutParams(child.getLayoutParams()));
        }
    }

    private ConstraintLayout.LayoutParams get(int viewId) {
        ConstraintLayout.LayoutParams lp = constraints.get(viewId);
        if (lp == null) {
            lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            constraints.put(viewId, lp);
        }
        return lp;
    }

    public void setVerticalBias(int viewId, float bias) {
        get(viewId).verticalBias = bias;
    }

    public void applyTo(ConstraintLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            ConstraintLayout.LayoutParams set = constraints.get(child.getId());
            if (set == null) continue;
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) child.getLayoutParams();
            lp.width = set.width;
            lp.height = set.height;
            lp.setMargins(set.leftMargin, set.topMargin, set.rightMargin, set.bottomMargin);
            lp.copyConstraints(set);
            child.setLayoutParams(lp);
        }
        layout.requestLayout();
    }
}

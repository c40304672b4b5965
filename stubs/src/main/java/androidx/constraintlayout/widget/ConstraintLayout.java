// Stand-in for androidx constraintlayout's androidx.constraintlayout.widget.ConstraintLayout. A small solver for the
// constraints the app sets: each side is tied to the parent or to a sibling's side; a child tied on both sides of
// an axis sits between the two anchors by its bias (0.5 by default), and a MATCH_CONSTRAINT (0) size spans them.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the library's solver, this one has no chains, guidelines, barriers, dimension ratios or
 * left/right constraint fields, and always treats start as left and end as right, where the
 * library follows the view's layout direction.
 */
public class ConstraintLayout extends ViewGroup {
    private final SparseArray<Rect> bounds = new SparseArray<>();
    private Rect[] childBounds = new Rect[0];

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;
        public static final int MATCH_CONSTRAINT = 0;

        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToTop = UNSET;
        public int bottomToBottom = UNSET;
        public int startToStart = UNSET;
        public int startToEnd = UNSET;
        public int endToStart = UNSET;
        public int endToEnd = UNSET;
        public float horizontalBias = 0.5f;
        public float verticalBias = 0.5f;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            // Constraint attributes in the attribute set are not read here, so a child inflated
            // from XML starts with every side UNSET, while the library parses its
            // layout_constraint attributes.
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) source;
                setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
            if (source instanceof LayoutParams) copyConstraints((LayoutParams) source);
        }

        void copyConstraints(LayoutParams s) {
            topToTop = s.topToTop;
            topToBottom = s.topToBottom;
            bottomToTop = s.bottomToTop;
            bottomToBottom = s.bottomToBottom;
            startToStart = s.startToStart;
            startToEnd = s.startToEnd;
            endToStart = s.endToStart;
            endToEnd = s.endToEnd;
            horizontalBias = s.horizontalBias;
            verticalBias = s.verticalBias;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    // The anchor a side is tied to: the parent's edge (0 or size) or a laid-out sibling's edge; null when untied.
    private Integer anchor(int toLow, int toHigh, int size, boolean vertical) {
        if (toLow == LayoutParams.PARENT_ID) return 0;
        if (toHigh == LayoutParams.PARENT_ID) return size;
        Rect r = toLow != LayoutParams.UNSET ? bounds.get(toLow) : toHigh != LayoutParams.UNSET ? bounds.get(toHigh) : null;
        if (r == null) return null;
        if (toLow != LayoutParams.UNSET) return vertical ? r.top : r.left;
        return vertical ? r.bottom : r.right;
    }

    private static int spec(int lpSize, Integer lo, Integer hi, int size) {
        if (lpSize == LayoutParams.MATCH_PARENT) return MeasureSpec.makeMeasureSpec(Math.max(0, size), MeasureSpec.EXACTLY);
        if (lpSize == LayoutParams.MATCH_CONSTRAINT && lo != null && hi != null) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, hi - lo), MeasureSpec.EXACTLY);
        }
        if (lpSize == LayoutParams.WRAP_CONTENT || lpSize == LayoutParams.MATCH_CONSTRAINT) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, size), MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(lpSize, MeasureSpec.EXACTLY);
    }

    private static int place(Integer lo, Integer hi, int childSize, float bias) {
        if (lo != null && hi != null) return lo + Math.round((hi - lo - childSize) * bias);
        if (lo != null) return lo;
        if (hi != null) return hi - childSize;
        return 0;
    }

    // Measures and places every child inside width x height; run twice so ties to later siblings resolve too.
    private void solve(int width, int height) {
        int count = getChildCount();
        if (childBounds.length != count) childBounds = new Rect[count];
        bounds.clear();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                // A GONE child gets no bounds, so a side tied to it is left untied, whereas the
                // library collapses a gone widget to a point that its dependents can still anchor
                // to.
                if (child.getVisibility() == GONE) continue;
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                Integer left = anchor(lp.startToStart, lp.startToEnd, width, false);
                Integer right = anchor(lp.endToStart, lp.endToEnd, width, false);
                Integer top = anchor(lp.topToTop, lp.topToBottom, height, true);
                Integer bottom = anchor(lp.bottomToTop, lp.bottomToBottom, height, true);
                if (left != null) left += lp.leftMargin;
                if (right != null) right -= lp.rightMargin;
                if (top != null) top += lp.topMargin;
                if (bottom != null) bottom -= lp.bottomMargin;
                child.measure(spec(lp.width, left, right, width - lp.leftMargin - lp.rightMargin),
                        spec(lp.height, top, bottom, height - lp.topMargin - lp.bottomMargin));
                int x = place(left, right, child.getMeasuredWidth(), lp.horizontalBias);
                int y = place(top, bottom, child.getMeasuredHeight(), lp.verticalBias);
                Rect r = new Rect(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                childBounds[i] = r;
                if (child.getId() != NO_ID) bounds.put(child.getId(), r);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        solve(width, height);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY
                || MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int w = 0;
            int h = 0;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).getVisibility() == GONE || childBounds[i] == null) continue;
                w = Math.max(w, childBounds[i].right);
                h = Math.max(h, childBounds[i].bottom);
            }
            width = resolveSize(w, widthMeasureSpec);
            height = resolveSize(h, heightMeasureSpec);
            solve(width, height);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect rect = i < childBounds.length ? childBounds[i] : null;
            if (child.getVisibility() != GONE && rect != null) child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }
}

/*
 * Two-value transition. setRange or setValue stores TweenValue objects, and the subclass's set
 * decides which numbers it writes. A fixed value, once set, overrides the range in all three
 * phases.
 */
package com.ui;

/**
 * An action on two values, set at once (fixed) or tweened from start to end.
 */
abstract class PairAction extends TransitionItem {
    TweenValue from, to, fixed;

    abstract void set(Widget w, TweenValue flags, float a, float b);

    @Override
    void setRange(Object start, Object end) {
        from = (TweenValue) start;
        to = (TweenValue) end;
    }

    @Override
    void setValue(Object value) {
        fixed = (TweenValue) value;
    }

    @Override
    void applyStart(Widget w) {
        TweenValue v = fixed != null ? fixed : from;
        set(w, v, v.width, v.height);
    }

    @Override
    void applyProgress(Widget w, float p) {
        // Linear interpolation: at p 0.5, width 10 to 30 gives 20. With a fixed value nothing
        // changes mid-tween.
        if (fixed == null) set(w, from, from.width + (to.width - from.width) * p, from.height + (to.height - from.height) * p);
    }

    @Override
    void applyFinal(Widget w) {
        // The flags still come from the start value, while the numbers come from the end value.
        TweenValue v = fixed != null ? fixed : to;
        set(w, fixed != null ? fixed : from, v.width, v.height);
    }
}

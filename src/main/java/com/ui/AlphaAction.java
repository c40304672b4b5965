/*
 * Transition action that sets a widget's alpha, either to one fixed value or along a range from
 * start to end. The fixed value, when set, wins at every step.
 */
package com.ui;

class AlphaAction extends TransitionItem {
    Float from, to, fixed;

    @Override
    void setRange(Object start, Object end) {
        from = (Float) start;
        to = (Float) end;
    }

    @Override
    void setValue(Object value) {
        fixed = (Float) value;
    }

    void set(Widget w, float v) {
        w.setAlpha(v);
    }

    @Override
    void applyStart(Widget w) {
        set(w, fixed != null ? fixed : from);
    }

    @Override
    void applyProgress(Widget w, float p) {
        // Linear in p: from 0 to 1 at p = 0.25 gives alpha 0.25. A fixed action leaves the alpha
        // where applyStart set it.
        if (fixed == null) set(w, from + (to - from) * p);
    }

    @Override
    void applyFinal(Widget w) {
        set(w, fixed != null ? fixed : to);
    }
}

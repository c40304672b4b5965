/*
 * Overrides PairAction's set so that the x/y pair becomes the widget's skew; the TweenValue is
 * ignored.
 */
package com.ui;

class SkewAction extends PairAction {
    @Override
    void set(Widget w, TweenValue f, float x, float y) {
        w.setSkew(x, y);
    }
}

/*
 * Overrides PairAction's set so that the x/y pair becomes the widget's scale; the TweenValue is
 * ignored.
 */
package com.ui;

class ScaleAction extends PairAction {
    @Override
    void set(Widget w, TweenValue f, float x, float y) {
        w.setScale(x, y);
    }
}

/*
 * Writes x only if hasWidth and y only if hasHeight; the other axis keeps its value.
 */
package com.ui;

class MoveAction extends PairAction {
    @Override
    void set(Widget w, TweenValue f, float x, float y) {
        w.setPosition(f.hasWidth ? x : w.getX(), f.hasHeight ? y : w.getY());
    }
}

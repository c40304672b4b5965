/*
 * Sets the target's visibility once when the action starts, with nothing interpolated over its
 * duration.
 */
package com.ui;

class VisibleAction extends TransitionItem {
    boolean visible;

    @Override
    void setValue(Object value) {
        // The value must be a Boolean, because a null or any other type throws here.
        visible = (Boolean) value;
    }

    @Override
    void applyStart(Widget w) {
        w.setVisible(visible);
    }
}

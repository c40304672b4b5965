/*
 * Holds a colour and applies it to a widget at the end of a transition.
 */
package com.ui;

class ColorAction extends TransitionItem {
    int color;

    @Override
    void setValue(Object value) {
        color = (Integer) value;
    }

    @Override
    void setRange(Object start, Object end) {
        // The start value is ignored, so the colour jumps straight to the end value.
        color = (Integer) end;
    }

    @Override
    void applyFinal(Widget w) {
        w.setColor(color);
    }
}

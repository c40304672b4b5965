/*
 * When this action starts, it sends its stored name to the target's style as an event and does
 * nothing at progress or finish.
 */
package com.ui;

/**
 * Plays another transition of the target when reached.
 */
class TransitionAction extends TransitionItem {
    String name;

    @Override
    void setValue(Object value) {
        name = (String) value;
    }

    @Override
    void applyStart(Widget w) {
        // Both a style and a name are needed, so an action whose value never arrived stays silent.
        if (w.style != null && name != null) w.style.setEvent(name);
    }
}

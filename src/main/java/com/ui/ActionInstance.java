/*
 * Holds the state of one registered touch target, which TouchEventManager reads and writes during
 * dispatch. The flags follow the press from down to up, and x, y, dx and dy carry the latest stage
 * position and drag step. cancel lets code end a press early.
 */
package com.ui;

/**
 * One touch entry of TouchEventManager: a widget, its listener and the state of its press.
 */
public class ActionInstance {
    public Widget widget;
    public StateListener listener;
    public int order, depth, index, pointer, button;
    /** Opens a layer: entries below it also need this widget hit. */
    public boolean layered;
    public boolean removed, pressed, changed, stopsEvents, singleTouch;
    /** The press no longer counts as a tap (it moved too far). */
    public boolean ignored;
    /** Hit anywhere, without the widget's hit test. */
    public boolean hitAnywhere;
    /** Touchable: the entry takes part in dispatch. */
    public boolean active = true;
    /** dragging: set by a listener during this drag call; dragged: a drag is under way. */
    public boolean dragging, dragged;
    /** Stage position of the event, and the move of the last drag. */
    public float x, y, dx, dy;

    /** Ends the press without a click: the listener hears onEnter. */
    public void cancel() {
        // Only a pressed entry reacts, so a second cancel does not notify the listener again;
        // listener must be set by the time a press exists.
        if (pressed) {
            pressed = false;
            listener.onEnter(this);
        }
    }

    public void setHitAnywhere(boolean hitAnywhere) {
        this.hitAnywhere = hitAnywhere;
    }
}

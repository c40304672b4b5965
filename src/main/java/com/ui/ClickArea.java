/*
 * Turns a widget into a click target by registering it with addAction and firing its listener when
 * the action updates.
 */
package com.ui;

/**
 * A touch area that reports a tap (a release inside) to its listener.
 */
public class ClickArea extends Widget implements StateListener {
    public interface Listener {
        void onClick(ClickArea area);
    }

    Listener listener;

    public void setClickListener(Listener listener) {
        this.listener = listener;
        // The area registers itself only once, and only when it has no action yet and its stage
        // has a touch manager, so a listener set before the widget is staged does not register it.
        if (action == null && stage != null && stage.touchManager != null) addAction(this);
    }

    @Override
    public boolean canHandle(ActionInstance action) {
        // Without a listener the area declines every action.
        return listener != null;
    }

    @Override
    public void onEnter(ActionInstance action) {
    }

    @Override
    public void onUpdate(ActionInstance action) {
        // The listener is checked again here because it may have been cleared after the action
        // started.
        if (listener != null) listener.onClick(this);
    }

    @Override
    public void onExit(ActionInstance action) {
    }
}

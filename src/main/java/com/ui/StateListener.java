/*
 * canHandle reports whether this listener takes an action; the other three callbacks receive that
 * same action object.
 */
package com.ui;

/**
 * The touch listener that TouchEventManager dispatches to. It handles an action as it enters,
 * updates and exits.
 */
public interface StateListener {
    boolean canHandle(ActionInstance action);

    void onEnter(ActionInstance action);

    void onUpdate(ActionInstance action);

    void onExit(ActionInstance action);
}

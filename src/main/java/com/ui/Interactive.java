package com.ui;

/**
 * Handles an action as it enters, updates and exits.
 */
public interface Interactive {
    boolean canHandle(ActionInstance action);

    void onEnter(ActionInstance action);

    void onUpdate(ActionInstance action);

    void onExit(ActionInstance action);
}

/*
 * Callback for a finished transition item and the widget it acted on.
 */
package com.ui;

/**
 * Told when a transition action has completed.
 */
interface ActionVisitor {
    void visit(TransitionItem action, Widget target);
}

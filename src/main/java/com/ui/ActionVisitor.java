package com.ui;

/**
 * Told when a transition action has completed.
 */
interface ActionVisitor {
    void visit(TweenAction2 action, Widget target);
}

package com.ui;

/**
 * The touch listener that TouchEventManager dispatches to: the same interface as Interactive.
 */
public interface StateListener extends Interactive {
}

/*
 * Scroll directions: horizontal only, vertical only, or both axes.
 */
package com.ui;

public enum ScrollType {
    Horizontal, Vertical, Both
}

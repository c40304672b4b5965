/*
 * Flip modes: none, either single axis, or both axes.
 */
package com.ui;

public enum FlipType {
    None, Horizontal, Vertical, Both
}

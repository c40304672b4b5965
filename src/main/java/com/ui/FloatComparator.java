/*
 * Base for measures that compute one float from two frames.
 */
package com.ui;

/**
 * A measure between two frames.
 */
abstract class FloatComparator {
    public abstract float compare(Frame a, Frame b);
}

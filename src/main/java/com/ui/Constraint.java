/*
 * Provides the base for relation constraints. Each subclass picks a point on the owner and a point
 * on the target as fractions of width or height. The owner is shifted by as much as the target
 * point moved between the previous and the current target frames. Only the owner's x or y changes,
 * never its size.
 */
package com.ui;

/**
 * One side of a relation. apply moves or resizes the owner frame by the change of the target
 * frame from targetPrev to target; proportional scales by the target's size change instead.
 */
abstract class Constraint {
    boolean proportional;

    public abstract void apply(Frame ownerPrev, Frame owner, Frame targetPrev, Frame target);

    /** The owner point at fraction of of its width follows the target point at fraction at. */
    void followX(Frame o, float of, Frame tp, Frame tc, float at) {
        // Example: the target's left edge stays at 0 while its width grows from 100 to 200, with
        // at = 1; moved is then 200 − 100 = 100.
        float p = o.getLeft() + of * o.width;
        float moved = tc.getLeft() + at * tc.width - (tp.getLeft() + at * tp.width);
        // Proportional keeps the owner point at the same fraction of the target's width: an owner
        // point at 10 moves by 0 + 10·200/100 − 10 = 10. A target that previously had zero width
        // falls back to plain following.
        if (proportional && tp.width != 0) {
            moved = tc.getLeft() + (p - tp.getLeft()) * tc.width / tp.width - p;
        }
        o.x += moved;
    }

    /**
     * The vertical form of followX, built on getBottom and height, with the same proportional
     * rule.
     */
    void followY(Frame o, float of, Frame tp, Frame tc, float at) {
        float p = o.getBottom() + of * o.height;
        float moved = tc.getBottom() + at * tc.height - (tp.getBottom() + at * tp.height);
        if (proportional && tp.height != 0) {
            moved = tc.getBottom() + (p - tp.getBottom()) * tc.height / tp.height - p;
        }
        o.y += moved;
    }
}

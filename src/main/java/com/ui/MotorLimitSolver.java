/*
 * Adjusts the actions frame's height by the difference between two values from getInvMass, clamped
 * so the height never exceeds a positive maxHeight. With proportional set, the first value is
 * scaled by the ratio of toFrame to fromFrame height. A pivot-enabled frame also moves in y by the
 * pivot share of the applied change.
 */
package com.ui;

class MotorLimitSolver extends Constraint {
    public float getInvMass(Frame parent, Frame target) {
        throw null;
    }

    @Override
    public void apply(Frame rootFrame, Frame actions, Frame fromFrame, Frame toFrame) {
        float m1 = getInvMass(fromFrame, rootFrame);
        float m2 = getInvMass(toFrame, actions);
        float h = m2 - m1;
        if(proportional) {
            h = m2 - m1 * toFrame.height / fromFrame.height;
        }
        float maxHeight = actions.maxHeight;
        // Example: maxHeight 100, height 90, h 20 gives h 10 and height 100; a maxHeight of 0 or
        // less disables the clamp.
        if(maxHeight > 0 && actions.height + h > maxHeight) {
            h = maxHeight - actions.height;
            actions.height = maxHeight;
        } else {
            actions.height += h;
        }
        if(actions.usePivot) {
            // Uses the clamped h, so the y shift matches the height actually added.
            actions.y += h * actions.pivotY;
        }
    }
}

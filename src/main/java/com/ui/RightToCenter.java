/*
 * Passes followX owner factor 1 and target factor 0.5, along with the target's previous frame.
 */
package com.ui;

class RightToCenter extends Constraint {
    @Override
    public void apply(Frame ownerPrev, Frame owner, Frame targetPrev, Frame target) {
        followX(owner, 1f, targetPrev, target, 0.5f);
    }
}

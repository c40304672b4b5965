/*
 * Passes followX owner fraction 0 and target fraction 1.
 */
package com.ui;

class LeftToRight extends Constraint {
    @Override
    public void apply(Frame ownerPrev, Frame owner, Frame targetPrev, Frame target) {
        followX(owner, 0f, targetPrev, target, 1f);
    }
}

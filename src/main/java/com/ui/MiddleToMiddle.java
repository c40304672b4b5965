/*
 * Passes followY 0.5 as both the owner fraction and the target fraction.
 */
package com.ui;

class MiddleToMiddle extends Constraint {
    @Override
    public void apply(Frame ownerPrev, Frame owner, Frame targetPrev, Frame target) {
        followY(owner, 0.5f, targetPrev, target, 0.5f);
    }
}

/*
 * Vertical constraint: the owner's point at fraction 1 follows the target's point at fraction 0.
 */
package com.ui;

class BottomToTop extends Constraint {
    @Override
    public void apply(Frame ownerPrev, Frame owner, Frame targetPrev, Frame target) {
        followY(owner, 1f, targetPrev, target, 0f);
    }
}

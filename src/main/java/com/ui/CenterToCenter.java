/*
 * Horizontal constraint: the owner's middle follows the target's middle.
 */
package com.ui;

class CenterToCenter extends Constraint {
    @Override
    public void apply(Frame ownerPrev, Frame owner, Frame targetPrev, Frame target) {
        followX(owner, 0.5f, targetPrev, target, 0.5f);
    }
}

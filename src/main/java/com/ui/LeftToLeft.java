/*
 * Passes followX 0 both as the owner fraction and as the target fraction.
 */
package com.ui;

class LeftToLeft extends Constraint {
    @Override
    public void apply(Frame ownerPrev, Frame owner, Frame targetPrev, Frame target) {
        followX(owner, 0f, targetPrev, target, 0f);
    }
}

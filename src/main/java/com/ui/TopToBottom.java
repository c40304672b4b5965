/*
 * A vertical constraint that calls followY with 0 on the owner side and 1 on the target side.
 */
package com.ui;

class TopToBottom extends Constraint {
    @Override
    public void apply(Frame ownerPrev, Frame owner, Frame targetPrev, Frame target) {
        followY(owner, 0f, targetPrev, target, 1f);
    }
}

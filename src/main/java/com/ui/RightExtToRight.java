/*
 * Measures frame A's right edge minus frame B's right edge.
 */
package com.ui;

class RightExtToRight extends RelativeConstraint {
    @Override
    public float measure(Frame frameA, Frame frameB) {
        return frameA.getRight() - frameB.getRight();
    }
}

/*
 * Measures frame A's left edge minus frame B's right edge.
 */
package com.ui;

class RightExtToLeft extends RelativeConstraint {
    @Override
    public float measure(Frame frameA, Frame frameB) {
        return frameA.getLeft() - frameB.getRight();
    }
}

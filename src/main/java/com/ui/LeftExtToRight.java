/*
 * Returns A's right minus B's left. For example, right 50 and left 10 give 40.
 */
package com.ui;

class LeftExtToRight extends RelativeConstraint {
    @Override
    public float measure(Frame frameA, Frame frameB) {
        return frameA.getRight() - frameB.getLeft();
    }
}

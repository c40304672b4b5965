/*
 * Returns A's left minus B's left. For example, lefts 30 and 10 give 20.
 */
package com.ui;

class LeftExtToLeft extends RelativeConstraint {
    @Override
    public float measure(Frame frameA, Frame frameB) {
        return frameA.getLeft() - frameB.getLeft();
    }
}

/*
 * Grows targetFrame.width by the gap between what measure gives for currFrame against targetFrame
 * and for refFrame against parentFrame, never past a positive maxWidth.
 */
package com.ui;

class RelativeConstraint extends Constraint {
    @Override
    public void apply(Frame parentFrame, Frame targetFrame, Frame refFrame, Frame currFrame) {
        float refVal = measure(refFrame, parentFrame);
        float val = measure(currFrame, targetFrame);
        float delta = val - refVal;
        if (proportional) {
            delta = val - (refVal * currFrame.width / refFrame.width);
        }
        if (targetFrame.maxWidth > 0 && targetFrame.width + delta > targetFrame.maxWidth) {
            delta = targetFrame.maxWidth - targetFrame.width;
            targetFrame.width = targetFrame.maxWidth;
        } else {
            targetFrame.width += delta;
        }
        // Moving x by pivotX times the delta actually applied keeps the left edge in place as the
        // width changes.
        if (targetFrame.usePivot)
            targetFrame.x += targetFrame.pivotX * delta;
    }

    public float measure(Frame frame, Frame ref) {
        throw new NullPointerException();
    }
}

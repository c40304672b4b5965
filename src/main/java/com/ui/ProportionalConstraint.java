/*
 * Adds the height change from refFrame to currFrame onto targetFrame, scaled by parentFrame.height
 * / refFrame.height when proportional and clamped to maxHeight; ref 100, current 150 and parent
 * 200 add 100.
 */
package com.ui;

class ProportionalConstraint extends Constraint {
    @Override
    public void apply(Frame parentFrame, Frame targetFrame, Frame refFrame, Frame currFrame) {
        float delta = (currFrame.height - refFrame.height);
        if (proportional) {
            delta = delta * parentFrame.height / refFrame.height;
        }

        if (targetFrame.maxHeight > 0 && targetFrame.height  + delta > targetFrame.maxHeight) {
            targetFrame.height = targetFrame.maxHeight;
        } else {
            targetFrame.height += delta;
        }
    }
}

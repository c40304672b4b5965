/*
 * Grows or shrinks the target width by the change in the reference width.
 */
package com.ui;

/**
 * Width follows the target's width change; proportional mode scales it by owner/target.
 */
class WidthToWidth extends Constraint {
    @Override
    public void apply(Frame parentFrame, Frame targetFrame, Frame refFrame, Frame currFrame) {
        float delta = currFrame.width - refFrame.width;
        if (proportional) {
            // For example, reference 100 to current 150 with parent width 50 gives delta 50,
            // scaled to 25.
            delta = delta * parentFrame.width / refFrame.width;
        }
        // A maxWidth of 0 or less means there is no cap, and a capped width is set to maxWidth
        // exactly.
        if (targetFrame.maxWidth > 0 && targetFrame.width + delta > targetFrame.maxWidth) {
            targetFrame.width = targetFrame.maxWidth;
        } else {
            targetFrame.width += delta;
        }
    }
}

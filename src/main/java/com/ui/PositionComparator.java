/*
 * Orders frames by a's vertical centre minus b's top; the result is negative when that centre lies
 * above b's top.
 */
package com.ui;

class PositionComparator extends FloatComparator {
    @Override
    public float compare(Frame a, Frame b) {
        return a.getCenterY() - b.getTop();
    }
}

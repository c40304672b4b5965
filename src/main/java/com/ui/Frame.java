/*
 * Mutable rectangle with size caps and an optional pivot, filled from a Widget's transform by
 * loadFrom or from another Frame by copyFrom. The edge and centre getters treat x, y as the
 * bottom-left corner unless usePivot is set, in which case x, y mark the pivot point, given as
 * fractions of width and height.
 */
package com.ui;

class Frame {
    float x = 0;
    float y = 0;
    float width = 100;
    float height = 100;
    /**
     * Zero means no cap; the constraints clamp only when the cap is above zero.
     */
    float maxWidth = 0;
    float maxHeight = 0;
    float pivotX = 0;
    float pivotY = 0;
    boolean usePivot = false;

    public float getBottom() {
        float pivotY = usePivot ? this.pivotY : 0;
        return y + (0 - pivotY) * height;
    }

    public float getCenterX() {
        float pivotX = usePivot ? this.pivotX : 0;
        return x + (0.5f - pivotX) * width;
    }

    public float getLeft() {
        float pivotX = usePivot ? this.pivotX : 0;
        // Example: x = 10, width = 100 and pivotX = 0.5 with usePivot give left -40, centre 10 and
        // right 60.
        return x + (0 - pivotX) * width;
    }

    public float getRight() {
        float pivotX = usePivot ? this.pivotX : 0;
        return x + (1 - pivotX) * width;
    }

    public float getCenterY() {
        float pivotY = usePivot ? this.pivotY : 0;
        return y + (0.5f - pivotY) * height;
    }

    public float getTop() {
        float pivotY = usePivot ? this.pivotY : 0;
        return y + (1 - pivotY) * height;
    }

    /**
     * Width, height and the caps are left as they were.
     */
    public void reset() {
        x = 0;
        y = 0;
        pivotX = 0;
        pivotY = 0;
        usePivot = false;
    }

    public Frame loadFrom(Widget w) {
        ScaleState t = w.transform;
        x = t.x;
        y = t.y;
        width = t.width;
        height = t.height;
        pivotX = t.pivotX;
        pivotY = t.pivotY;
        usePivot = t.pivotAsAnchor;
        maxWidth = w.maxWidth;
        maxHeight = w.maxHeight;
        return this;
    }

    public Frame copyFrom(Frame a) {
        x = a.x;
        y = a.y;
        width = a.width;
        height = a.height;
        pivotX = a.pivotX;
        pivotY = a.pivotY;
        usePivot = a.usePivot;
        maxWidth = a.maxWidth;
        maxHeight = a.maxHeight;
        return this;
    }
}

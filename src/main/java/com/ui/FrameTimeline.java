/*
 * Base of a gear that keeps one value per controller page: a subclass stores the values and
 * applyFrame writes a page's value to the owner, at once or tweened. The two hooks are empty by
 * default.
 */
package com.ui;

/**
 * A gear: one value per page of a controller. frameCount is the controller's page count and
 * frameIndex the page applied last.
 */
abstract class FrameTimeline {
    final GearSet source;
    int frameCount;
    int frameIndex;

    FrameTimeline(GearSet source) {
        this.source = source;
        // Copied once here, so a later change to source.pageCount is not seen.
        this.frameCount = source.pageCount;
    }

    abstract void applyFrame(Widget owner, Widget other, int page, boolean tween);

    /** Called when relations moved the owner; positions kept per page follow. */
    void applyTransform(RelationItem layout) {
    }

    /** Called when the owner's size changed outside the gear. */
    void invalidate(Widget owner) {
    }
}

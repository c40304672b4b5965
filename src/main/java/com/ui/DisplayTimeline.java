/*
 * Makes the owner visible only on the controller pages listed in the gear set.
 */
package com.ui;

/**
 * Shows the owner only on the pages that have a gear.
 */
class DisplayTimeline extends FrameTimeline {
    final boolean[] shown;

    DisplayTimeline(GearSet source) {
        super(source);
        // Pages with no entry stay false, so the owner is hidden on them.
        shown = new boolean[frameCount];
        if (source.pageValues != null) {
            for (int page : source.pageValues) {
                // Pages outside 0..frameCount-1 are ignored.
                if (page >= 0 && page < frameCount) shown[page] = true;
            }
        }
    }

    @Override
    void applyFrame(Widget owner, Widget other, int page, boolean tween) {
        frameIndex = page;
        // page must lie inside 0..frameCount-1, and tweening is not used.
        owner.setVisible(shown[page]);
    }
}

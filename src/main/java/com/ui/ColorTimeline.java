/*
 * Builds a colour for every page of a controller up front and applies it by page index.
 */
package com.ui;

/**
 * Colour per page; pages without a gear keep the default (extra gear or present colour).
 */
class ColorTimeline extends FrameTimeline {
    final int[] colors;

    ColorTimeline(GearSet source, Widget owner) {
        super(source);
        colors = new int[frameCount];
        // The default for every page is the extra gear's colour if there is one, or else the
        // owner's colour when the timeline is built.
        int def = source.extraGear != null ? ((GearSet.ColorGear) source.extraGear).colorValue : owner.getColor();
        for (int i = 0; i < frameCount; i++) colors[i] = def;
        if (source.gears != null) {
            // gears[i] belongs to page pageValues[i], and pages outside 0..frameCount-1 are
            // skipped.
            for (int i = 0; i < source.pageValues.length; i++) {
                int page = source.pageValues[i];
                if (page >= 0 && page < frameCount) colors[page] = ((GearSet.ColorGear) source.gears[i]).colorValue;
            }
        }
    }

    @Override
    void applyFrame(Widget owner, Widget other, int page, boolean tween) {
        // Tweening is not used here, so the colour always changes at once, and page must lie
        // inside 0..frameCount-1.
        frameIndex = page;
        owner.setColor(colors[page]);
    }
}

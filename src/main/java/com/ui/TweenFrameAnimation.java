/*
 * Applies a per-page width, height and scale to a widget, either at once or through reusable size
 * and scale tweens. The constructor maps each gear to the page at the same position in pageValues,
 * ignoring -1 and pages at or beyond frameCount, and builds both tweens only when the gear set has
 * easing settings.
 */
package com.ui;

import com.beltatra.tween.Tween;
import com.beltatra.tween.Tweens;

/**
 * Holds a size and a scale for each page. Pages without a gear of their own share one fallback
 * gear.
 */
class TweenFrameAnimation extends FrameTimeline {
    GearSet.SizeGear[] frames;

    Tween sizeTween;
    Tween scaleTween;

    TweenFrameAnimation(GearSet gearSet, Widget widget) {
        super(gearSet);
        // -1 means no page has been applied yet, so the first applyFrame sets size and scale
        // directly even when tweening is requested.
        frameIndex = -1;

        frames = new GearSet.SizeGear[frameCount];
        // Without an extra gear, the fallback copies the widget's current size and scale.
        GearSet.SizeGear extraGear = (GearSet.SizeGear) gearSet.extraGear;
        if (extraGear == null) {
            extraGear = new GearSet.SizeGear();

            extraGear.scaleX = widget.getScaleX();
            extraGear.scaleY = widget.getScaleY();
            extraGear.width = widget.getWidth();
            extraGear.height = widget.getHeight();
        }

        for (int i = 0; i < frames.length; i++) {
            frames[i] = extraGear;
        }

        if (gearSet.gears != null) {
            for (int i = 0; i < gearSet.pageValues.length; i++) {
                int page = gearSet.pageValues[i];
                if (page < frames.length && page != -1) {
                    frames[page] = (GearSet.SizeGear) gearSet.gears[i];
                }
            }
        }

        if (gearSet.tween != null) {
            GearSet.EaseTween tween = gearSet.tween;
            // Created with a 0,0 target; applyFrame sets each page's real target before adding the
            // tween.
            sizeTween = Tweens.resizeTo(tween.duration, 0, 0, tween.easeType);
            sizeTween.setDelay(tween.delay);

            scaleTween = Tweens.scaleTo(tween.duration, 0, 0, tween.easeType);
            scaleTween.setDelay(tween.delay);
        }
    }

    @Override
    void applyFrame(Widget widget, Widget parent, int index, boolean tween) {
        int prevIndex = frameIndex;
        frameIndex = index;

        // index must be below frameCount; a null gear leaves the widget as it is, and the same
        // tween objects are re-ranged and added on every animated change.
        GearSet.SizeGear value = frames[index];
        if (value != null) {
            if (sizeTween != null && prevIndex != -1 && tween) {
                sizeTween.setRange(value.width, value.height);
                widget.addTween(sizeTween);
            } else {
                widget.setSize(value.width, value.height);
            }

            if (scaleTween != null && prevIndex != -1 && tween) {
                scaleTween.setRange(value.scaleX, value.scaleY);
                widget.addTween(scaleTween);
            } else {
                widget.setScale(value.scaleX, value.scaleY);
            }
        }
    }
}

package com.ui;

import com.beltatra.tween.Tween;
import com.beltatra.tween.Tweens;

/**
 * Holds a size and an origin for each page. Pages without a gear of their own share one fallback
 * gear.
 */
class TweenFrameAnimation extends FrameTimeline {
    GearSet.SizeGear[] frames;

    Tween horizontalTween;
    Tween verticalTween;

    TweenFrameAnimation(GearSet gearSet, Widget widget) {
        super(gearSet);
        frameIndex = -1;

        frames = new GearSet.SizeGear[frameCount];
        // Without an extra gear, the fallback copies the widget's current state. posX/posY take
        // its width and height, and width/height take its origin, which is how apply reads them
        // back.
        GearSet.SizeGear extraGear = (GearSet.SizeGear) gearSet.extraGear;
        if (extraGear == null) {
            extraGear = new GearSet.SizeGear();

            extraGear.width = widget.getScaleX();
            extraGear.height = widget.getScaleY();
            extraGear.posX = widget.getWidth();
            extraGear.posY = widget.getHeight();
        }

        for (int i = 0; i < frames.length; i++) {
            frames[i] = extraGear;
        }

        if (gearSet.gears != null) {
            for (int i = 0; i < gearSet.pageValues.length; i++) {
                int page = gearSet.pageValues[i];
                // Page -1 and pages at or past count are skipped, so those frames keep the
                // fallback.
                if (page < frames.length && page != -1) {
                    frames[page] = (GearSet.SizeGear) gearSet.gears[i];
                }
            }
        }

        if (gearSet.tween != null) {
            GearSet.EaseTween tween = gearSet.tween;
            horizontalTween = Tweens.moveVec2(tween.duration, 0, 0, tween.easeType);
            horizontalTween.setDelay(tween.delay);

            verticalTween = Tweens.sizeTo(tween.duration, 0, 0, tween.easeType);
            verticalTween.setDelay(tween.delay);
        }
    }

    @Override
    void applyFrame(Widget widget, Widget parent, int index, boolean tween) {
        int prevIndex = frameIndex;
        frameIndex = index;

        GearSet.SizeGear value = frames[index];
        if (value != null) {
            // The first apply after construction (prevIndex -1) always snaps. Tweening starts only
            // from the second call on.
            if (horizontalTween != null && prevIndex != -1 && tween) {
                horizontalTween.setRange(value.posX, value.posY);
                widget.addTween(horizontalTween);
            } else {
                widget.setSize(value.posX, value.posY);
            }

            if (verticalTween != null && prevIndex != -1 && tween) {
                verticalTween.setRange(value.width, value.height);
                widget.addTween(verticalTween);
            } else {
                widget.setScale(value.width, value.height);
            }
        }
    }
}

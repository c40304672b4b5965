/*
 * Builds a per-frame table of look settings (alpha, rotation, touchability, lock) and applies the
 * entry for a frame to a widget. The constructor fills every frame with one default gear, taken
 * from the source's extra gear or captured from the widget's current state, then overwrites the
 * frames that pageValues maps to specific gears. When the source carries an ease tween, two tweens
 * are prepared: one animates alpha and the other rotation. applyFrame animates with them only when
 * moving from an already applied frame during tracked play, and otherwise sets the values
 * directly.
 */
package com.ui;

import com.beltatra.tween.Tween;
import com.beltatra.tween.Tweens;

class FadeFrameTimeline extends FrameTimeline {
    Tween fadeInTween;
    Tween fadeOutTween;
    GearSet.LookGear[] frameData;
    FadeFrameTimeline(GearSet source, Widget self) {
        super(source);
        frameIndex = -1;
        frameData = new GearSet.LookGear[frameCount];
        GearSet.LookGear defaultGear = source.extraGear != null ? (GearSet.LookGear)source.extraGear : null;
        if(defaultGear == null) {
            // The field mapping is crossed on purpose: locked stores touchability and tweenOnly
            // stores the widget's locked flag, matching applyFrame, which feeds data.locked to
            // setTouchable and data.tweenOnly to setLocked, so the default reproduces the widget's
            // state.
            defaultGear = new GearSet.LookGear();
            defaultGear.tweenOnly = self.locked;
            defaultGear.alpha = self.alpha;
            defaultGear.rotation = self.getRotation();
            defaultGear.locked = self.isTouchable();
        }
        for(int i = 0; i < frameData.length; i++) {
            // Every frame shares the same default instance until a gear replaces it.
            frameData[i] = defaultGear;
        }
        if(source.gears != null) {
            for(int i = 0; i < source.pageValues.length; i++) {
                int frame = source.pageValues[i];
                // A pageValue of -1, or one past the end of the table, leaves that frame on the
                // default.
                if(frame < frameData.length && frame != -1) {
                    GearSet.LookGear gear = (GearSet.LookGear) source.gears[i];
                    frameData[frame] = gear;
                }
            }
        }
        GearSet.EaseTween tween = source.tween;
        if(tween != null) {
            // The end value 0 is replaced by the target frame's value in applyFrame before each
            // use; despite its name, fadeOutTween animates rotation.
            fadeInTween = Tweens.fadeTo(tween.duration, 0, tween.easeType);
            fadeInTween.setDelay(tween.delay);
            fadeOutTween = Tweens.rotateTo(tween.duration, 0, tween.easeType);
            fadeOutTween.setDelay(tween.delay);
        }
    }

    @Override
    void applyFrame(Widget target, Widget soundTrack, int index, boolean trackedPlay) {
        int fromIndex = frameIndex;
        frameIndex = index;
        GearSet.LookGear data = frameData[index];
        if(data != null) {
            target.setTouchable(data.locked);
            target.setLocked(data.tweenOnly);
            // fromIndex is -1 on the first apply, so the first frame always jumps straight to its
            // values instead of tweening from the widget's current state.
            if(fadeInTween != null && fromIndex != -1 && trackedPlay) {
                fadeInTween.setEndValue(data.alpha);
                target.addTween(fadeInTween);
            } else {
                target.setAlpha(data.alpha);
            }
            if(fadeOutTween != null && fromIndex != -1 && trackedPlay) {
                fadeOutTween.setEndValue(data.rotation);
                target.addTween(fadeOutTween);
            } else {
                target.setRotation(data.rotation);
                // Only the direct rotation path recomputes the world transform immediately.
                target.computeWorldTransform();
            }
        }
    }
}

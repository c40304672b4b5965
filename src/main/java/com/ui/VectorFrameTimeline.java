/*
 * Keeps an x,y position per frame and moves a widget to the current frame's position, directly or
 * through a move tween. Defaults come from the parent's position or the extra XYGear, and gears
 * mapped by pageValues override single frames. applyTransform passes every stored position through
 * a clip's transform, using two static scratch frames shared by all instances, and moves the
 * current frame's position into the clip's source rectangle.
 */
package com.ui;

import com.beltatra.tween.Tween;
import com.beltatra.tween.Tweens;

import java.lang.reflect.Array;

class VectorFrameTimeline extends FrameTimeline {
    float[][] values;
    Tween tween;
    VectorFrameTimeline(GearSet source, Widget parent) {
        super(source);
        frameIndex = -1;
        // Creates frameCount rows of two floats each: index 0 holds x and index 1 holds y.
        values = (float[][])Array.newInstance(float.class, frameCount, 2);
        float defaultX = parent.getX();
        float defaultY = parent.getY();
        GearSet.Gear defaultGear = source.extraGear;
        if(defaultGear != null) {
            GearSet.XYGear gear = (GearSet.XYGear)defaultGear;
            defaultX = gear.xValue;
            defaultY = gear.yValue;
        }
        for(int i = 0; i < values.length; i++) {
            values[i][0] = defaultX;
            values[i][1] = defaultY;
        }
        if(source.gears != null) {
            for(int i = 0; i < source.pageValues.length; i++) {
                int frame = source.pageValues[i];
                // The cast happens before the range check, so every gear must be an XYGear, even
                // one whose frame is skipped.
                GearSet.XYGear gear = (GearSet.XYGear) source.gears[i];
                if(frame < values.length && frame != -1) {
                    values[frame][0] = gear.xValue;
                    values[frame][1] = gear.yValue;
                }
            }
        }
        GearSet.EaseTween sourceTween = source.tween;
        if(sourceTween != null) {
            // The end point is set through setRange before each use, so the 0,0 given here is
            // never the target.
            tween = Tweens.moveTo(sourceTween.duration, 0, 0, sourceTween.easeType);
            tween.setDelay(source.tween.delay);
        }
    }

    @Override
    void applyFrame(Widget target, Widget soundTrack, int index, boolean trackedPlay) {
        int fromIndex = frameIndex;
        frameIndex = index;
        if(values[index] != null) {
            // The first apply after construction (fromIndex -1) and untracked playback jump
            // straight to the position.
            if(tween != null && fromIndex != -1 && trackedPlay) {
                tween.setRange(values[index][0], values[index][1]);
                target.addTween(tween);
            } else {
                target.setPosition(values[index][0], values[index][1]);
            }
        }
    }

    static Frame tmpStart = new Frame();
    static Frame tmpEnd = new Frame();

    @Override
    void applyTransform(RelationItem clip) {
        // Both scratch frames start as copies of the clip's source rectangle so its width and
        // height go into the transform; only x and y change per frame.
        Frame tmpStartRef = tmpStart;
        tmpStartRef.copyFrom(clip.sourceRect);
        Frame tmpEndRef = tmpEnd;
        tmpEndRef.copyFrom(clip.sourceRect);
        for(int i = 0; i < values.length; i++) {
            if(values[i] != null) {
                tmpStartRef.x = values[i][0];
                tmpStartRef.y = values[i][1];
                tmpEndRef.x = values[i][0];
                tmpEndRef.y = values[i][1];
                // The transform reads the start frame and writes the result into the end frame,
                // which is stored back as the new position.
                clip.transform(tmpStartRef, tmpEndRef);
                values[i][0] = tmpEndRef.x;
                values[i][1] = tmpEndRef.y;
            }
        }
        if(frameIndex != -1) {
            if(values[frameIndex] != null) {
                float x = clip.sourceRect.x = values[frameIndex][0];
                float y = clip.sourceRect.y = values[frameIndex][1];
                // a running tween is retargeted to the transformed position
                if(tween != null && tween.runId != 0) {
                    clip.invalidated = true;
                    tween.setRange(x, y);
                }
            }
        }
    }
}

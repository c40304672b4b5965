/*
 * Drives a TweenManager in fixed 0.1 s steps and checks eased values, sequences, repeats, removal
 * of finished tweens and retargeted ranges against hand-computed numbers.
 */
package com.beltatra.tween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ui.Widget;

import org.junit.Test;

public class TweenManagerTest {
    final Widget widget = new Widget();
    final TweenManager manager = new TweenManager();

    Widget child() {
        Widget w = new Widget();
        w.tweenManager = manager;
        widget.addChild(w);
        return w;
    }

    void run(float seconds) {
        // Math.round absorbs float error: 0.6f / 0.1f is not exactly 6 but still gives six steps
        // of 0.1.
        for (int i = 0; i < Math.round(seconds / 0.1f); i++) {
            manager.update(0.1f);
        }
    }

    @Test
    public void easedValueAtMidTime() {
        manager.add(Tweens.moveTo(1f, 100f, 40f, EaseType.QuadOut), widget);
        run(0.5f);
        // QuadOut at 0.5 is 0.75.
        assertEquals(75f, widget.getX(), 0.01f);
        // Y moves from 0 to 40 by the same 0.75, giving 30.
        assertEquals(30f, widget.getY(), 0.01f);
        manager.add(Tweens.fadeTo(1f, 0f, EaseType.QuadIn), widget);
        run(0.5f);
        // QuadIn at 0.5 is 0.25, so alpha falls a quarter of the way from 1 to 0, giving 0.75.
        assertEquals(0.75f, widget.getAlpha(), 0.01f);
    }

    @Test
    public void sequenceWaitsItsDelayThenCallsBack() {
        int[] calls = {0};
        manager.add(Tweens.sequence(Tweens.fadeTo(0.3f, 0f), Tweens.delayedCallback(0.5f, () -> calls[0]++)), widget);
        // At 0.6 s the 0.3 s fade is done, but only 0.3 s of the 0.5 s delay has passed.
        run(0.6f);
        assertEquals(0, calls[0]);
        assertEquals(0f, widget.getAlpha(), 0f);
        // At 1.2 s the sequence's 0.8 s total has passed: the callback has run once and the widget
        // holds no tweens.
        run(0.6f);
        assertEquals(1, calls[0]);
        assertEquals(0, widget.tweens.size);
    }

    @Test
    public void repeatRunsAgainThenStops() {
        int[] calls = {0};
        manager.add(Tweens.delayedCallback(0.2f, () -> calls[0]++), widget).setRepeat(2);
        // Repeat 2 means three runs in all, 0.6 s, well inside the 2 s run; after that the tween
        // leaves the list.
        run(2f);
        assertEquals(3, calls[0]);
        assertEquals(0, widget.tweens.size);
    }

    @Test
    public void finishedTweenIsRemovedAndCompletes() {
        Widget child = child();
        Tween fade = manager.add(Tweens.fadeTo(0.2f, 0.5f), child);
        manager.add(Tweens.disposeAfter(0.4f), child);
        run(0.3f);
        // At 0.3 s the 0.2 s fade has finished, so its runId is 0 and only disposeAfter remains.
        assertEquals(0L, fade.runId);
        assertEquals(1, child.tweens.size);
        // Alpha is set after the fade ended, so it staying at 1 shows the finished fade no longer
        // writes to it.
        child.setAlpha(1f);
        run(0.3f);
        assertEquals(1f, child.getAlpha(), 0f);
        // disposeAfter disposes its target when it completes.
        assertTrue(child.disposed);
        assertNull(child.parent);
    }

    @Test
    public void jumpRetargetStartsFromTheStartPosition() {
        widget.setPosition(10f, 20f);
        Tween jump = Tweens.moveTo(1f, 0f, 0f, EaseType.Linear);
        jump.setTargetObject(widget);
        jump.setRange(60f, 80f);
        jump.restart();
        jump.onProgress(0.5f);
        // The start is the position at restart: x is 10 + (60 - 10) * 0.5 = 35 and y is 20 + (80 -
        // 20) * 0.5 = 50.
        assertEquals(35f, widget.getX(), 0.01f);
        assertEquals(50f, widget.getY(), 0.01f);
    }

    @Test
    public void rotationRangeTurnsByTheRange() {
        Tween spin = Tweens.rotateFromTo(1f, 0f, 90f, EaseType.Linear);
        spin.setTargetObject(widget);
        spin.setRange(10f, 45f);
        spin.restart();
        spin.onProgress(1f);
        // At full progress the rotation equals the range's second value, 45, not the factory's 90.
        assertEquals(45f, widget.getRotation(), 0.01f);
    }
}

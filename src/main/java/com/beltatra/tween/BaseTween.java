/*
 * Shared delay and repeat bookkeeping for tweens. setDelay arms the delay, setRepeat decides
 * whether a repeat is pending, and restart rewinds the elapsed time, re-arms the delay and calls
 * begin(). setTargetObject stores the widget and runs captureStart(), so start values are read as
 * soon as a target is attached. isFinished needs isComplete() with no repeat pending, and
 * isComplete() here always returns false, so subclasses must supply completion.
 */
package com.beltatra.tween;

import com.ui.Widget;

/**
 * Base of the time-driven tweens: delay, repeat and the start/begin hooks.
 */
public abstract class BaseTween extends Tween {
   protected float initialDelay = 0;
   protected float delayLeft = 0;
   /** A repeat is pending: the next completion restarts the tween. */
   protected boolean repeatPending = false;
   protected boolean reversed = false;
   protected boolean fireOnComplete = false;
   protected int repeatsDone = 0;
   /** Extra runs after the first; -1 repeats forever. */
   protected int repeat = 0;

   /** Restarts the tween: time back to 0, delay re-armed, then begin(). */
   @Override
   public Tween restart() {
      if (repeatPending && isComplete()) {
         // With repeat 3 and repeatsDone 1, 1 + 1 < 3 keeps a repeat pending. At repeatsDone 2 it
         // clears, so the next completion finishes the tween.
         repeatPending = repeat < 0 || repeatsDone + 1 < repeat;
      }
      elapsed = 0;
      delayLeft = initialDelay;
      begin();
      return this;
   }

   public void finish() {
      onComplete();
   }

   public boolean isComplete() {
      return false;
   }

   @Override
   public boolean isFinished() {
      return isComplete() && !repeatPending;
   }

   @Override
   public Tween setTargetObject(Widget target) {
      this.target = target;
      captureStart();
      return this;
   }

   @Override
   public Tween setDelay(float delay) {
      initialDelay = delay;
      delayLeft = delay;
      return this;
   }

   @Override
   public Tween setRepeat(int repeat) {
      this.repeat = repeat;
      // A negative repeat keeps a repeat pending forever, and 0 leaves none pending.
      repeatPending = repeat < 0 || repeatsDone < repeat;
      return this;
   }

   @Override
   public int getRepeatCount() {
      return repeat;
   }

   @Override
   public void reset() {
      super.reset();
      elapsed = 0;
      repeatsDone = 0;
   }

   /** Start hook: reads the target's start values. */
   public void captureStart() {
      onStart();
   }

   public void onStart() {
   }

   /** Begin hook: computes the deltas when a run starts. */
   public void begin() {
      onBegin();
   }

   public void onBegin() {
   }
}

/*
 * Defines the chainable tween interface. Every setter here does nothing and returns this, so a
 * subclass acts only on the calls it overrides, and the rest still chain without effect. By
 * default a tween reports itself as never finished, with a repeat count of 0.
 */
package com.beltatra.tween;

import com.ui.Widget;

public abstract class Tween {
   protected float elapsed = 0.0F;
   public Widget target = null;
   protected Tween nextTween = null;
   protected Tween prevTween = null;
   public int repeatCount = 1;
   public long runId = 0L;

   public void reset() {
      // Only the target is cleared; elapsed, the links and repeatCount keep their values.
      this.target = null;
   }

   public Tween setDelay(float delay) {
      return this;
   }

   public Tween setTargetObject(Widget target) {
      return this;
   }

   public Tween setRange(float begin, float end) {
      return this;
   }

   public Tween setEndValue(float value) {
      return this;
   }

   public Tween setRepeat(int repeat) {
      return this;
   }

   public void onComplete() {
   }

   public boolean isFinished() {
      return false;
   }

   public int getRepeatCount() {
      return 0;
   }

   public void onProgress(float progress) {
   }

   public Tween restart() {
      return this;
   }
}

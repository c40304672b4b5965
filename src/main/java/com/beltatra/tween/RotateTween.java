/*
 * A rotation with fixed endpoints: delta is to - from (30 to 90 gives 60). captureStart takes from
 * rather than the target's current angle.
 */
package com.beltatra.tween;

/**
 * Rotates the target from one angle to another.
 */
public class RotateTween extends ValueTween {
   float from;

   public RotateTween(float duration, float from, float to) {
      this.duration = duration;
      this.from = from;
      this.delta = to - from;
   }

   @Override
   public void captureStart() {
      startAngle = from;
   }
}

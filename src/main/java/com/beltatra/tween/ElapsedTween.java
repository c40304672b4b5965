/*
 * Rotates a widget to an absolute angle: onBegin takes the current rotation as the start and
 * stores the remaining difference in delta.
 */
package com.beltatra.tween;

public class ElapsedTween extends ValueTween {
   public ElapsedTween(float duration, float degrees) {
      this.duration = duration;
      this.targetAngle = degrees;
   }

   @Override
   public void onBegin() {
      this.startAngle = this.target.getRotation();
      this.delta = this.targetAngle - this.startAngle;
   }

   @Override
   public Tween setEndValue(float degrees) {
      this.targetAngle = degrees;
      // Delta is recomputed from the stored start, so start 30 and a new end of 90 give a delta of
      // 60.
      this.delta = this.targetAngle - this.startAngle;
      return this;
   }
}

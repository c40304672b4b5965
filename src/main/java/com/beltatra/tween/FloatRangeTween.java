/*
 * Fades a widget to a target alpha, using the start alpha that the FloatTween parent records in
 * onStart.
 */
package com.beltatra.tween;

public class FloatRangeTween extends FloatTween {
   public FloatRangeTween(float duration, float alpha) {
      this.duration = duration;
      this.targetAlpha = alpha;
   }

   @Override
   public void onBegin() {
      // Reapplies the recorded start alpha and then derives delta; from 1 to 0 delta is -1, so the
      // parent's update gives alpha 0.75 at progress 0.25.
      this.target.setAlpha(this.startAlpha);
      this.delta = this.targetAlpha - this.startAlpha;
   }

   @Override
   public Tween setEndValue(float alpha) {
      this.targetAlpha = alpha;
      this.delta = this.targetAlpha - this.startAlpha;
      return this;
   }
}

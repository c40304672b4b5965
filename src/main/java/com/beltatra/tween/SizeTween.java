/*
 * Scales a widget to absolute x and y factors, starting from the start scales kept by the
 * SizeBaseTween parent.
 */
package com.beltatra.tween;

public class SizeTween extends SizeBaseTween {
   public SizeTween(float duration, float scaleX, float scaleY) {
      this.duration = duration;
      this.targetScaleX = scaleX;
      this.targetScaleY = scaleY;
   }

   @Override
   public void onBegin() {
      // Applies the start scale and then derives the per-axis deltas; going from 1 to 1.5 gives a
      // delta of 0.5.
      this.target.setScale(this.startScaleX, this.startScaleY);
      this.deltaScaleX = this.targetScaleX - this.startScaleX;
      this.deltaScaleY = this.targetScaleY - this.startScaleY;
   }

   @Override
   public Tween setRange(float scaleX, float scaleY) {
      this.targetScaleX = scaleX;
      this.targetScaleY = scaleY;
      this.deltaScaleX = this.targetScaleX - this.startScaleX;
      this.deltaScaleY = this.targetScaleY - this.startScaleY;
      return this;
   }
}

/*
 * Animates a progress bar's percent toward an absolute target, starting from the startPercent held
 * by the SetXTween parent.
 */
package com.beltatra.tween;

public class OffsetTween extends SetXTween {
   public OffsetTween(float duration, float percent) {
      this.duration = duration;
      this.targetPercent = percent;
   }

   @Override
   public void onBegin() {
      // Writes the start percent back to the bar before deriving deltaPercent; going from 20 to 80
      // gives a delta of 60.
      this.progressBar.setPercent(this.startPercent);
      this.deltaPercent = this.targetPercent - this.startPercent;
   }

   @Override
   public Tween setEndValue(float percent) {
      this.targetPercent = percent;
      this.deltaPercent = this.targetPercent - this.startPercent;
      return this;
   }
}

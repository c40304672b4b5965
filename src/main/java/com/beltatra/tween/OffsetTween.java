package com.beltatra.tween;

public class OffsetTween extends SetXTween {
   public OffsetTween(float duration, float toX) {
      this.duration = duration;
      this.startX = toX;
   }

   @Override
   public void update() {
      this.target.setPercent(this.startValue);
      this.deltaX = this.startX - this.startValue;
   }

   @Override
   public Tween setDuration(float dur) {
      this.startX = dur;
      this.deltaX = this.startX - this.startValue;
      return this;
   }
}

package com.beltatra.tween;

public class FloatRangeTween extends FloatTween {
   public FloatRangeTween(float duration, float toValue) {
      this.duration = duration;
      this.startValue = toValue;
   }

   @Override
   public void update() {
      this.target.setAlpha(this.currentValue);
      this.delta = this.startValue - this.currentValue;
   }

   @Override
   public Tween setDuration(float dur) {
      this.startValue = dur;
      this.delta = this.startValue - this.currentValue;
      return this;
   }
}

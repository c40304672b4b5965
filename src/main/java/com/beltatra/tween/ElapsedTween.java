package com.beltatra.tween;

public class ElapsedTween extends ValueTween {
   public ElapsedTween(float duration, float toDelta) {
      this.duration = duration;
      this.startValue = toDelta;
   }

   @Override
   public void update() {
      this.startOffset = this.target.getRotation();
      this.delta = this.startValue - this.startOffset;
   }

   @Override
   public Tween setDuration(float dur) {
      this.startValue = dur;
      this.delta = this.startValue - this.startOffset;
      return this;
   }
}

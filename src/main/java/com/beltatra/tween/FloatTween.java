package com.beltatra.tween;

public class FloatTween extends TweenAction {
   float startValue = 0.0F;
   float currentValue = 0.0F;
   float delta = 0.0F;

   @Override
   protected void update(float e) {
      this.target.setAlpha(this.currentValue + this.delta * e);
   }

   @Override
   public void onStart() {
      this.currentValue = this.target.getAlpha();
   }
}

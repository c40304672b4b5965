/*
 * Interpolates a widget's alpha linearly: onStart records the current alpha, and update adds delta
 * times progress, with subclasses deriving delta from a target.
 */
package com.beltatra.tween;

public class FloatTween extends TweenAction {
   float targetAlpha = 0.0F;
   float startAlpha = 0.0F;
   float delta = 0.0F;

   @Override
   protected void update(float progress) {
      this.target.setAlpha(this.startAlpha + this.delta * progress);
   }

   @Override
   public void onStart() {
      this.startAlpha = this.target.getAlpha();
   }
}

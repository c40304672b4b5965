/*
 * Interpolates scale linearly. onStart records the target's scale, and update adds delta × p, so
 * start 1, delta 1 and p 0.5 give 1.5.
 */
package com.beltatra.tween;

/**
 * Tweens the scale (Widget.setScale) towards targetScaleX/targetScaleY.
 */
public class SizeBaseTween extends TweenAction {
   float startScaleX = 0;
   float startScaleY = 0;
   float targetScaleX = 0;
   float targetScaleY = 0;
   float deltaScaleX = 0;
   float deltaScaleY = 0;

   @Override
   protected void update(float p) {
      target.setScale(startScaleX + deltaScaleX * p, startScaleY + deltaScaleY * p);
   }

   @Override
   public void onStart() {
      startScaleX = target.getScaleX();
      startScaleY = target.getScaleY();
   }
}

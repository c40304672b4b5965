package com.beltatra.tween;

/**
 * Tweens the scale (Widget.setScale) towards targetWidth/targetHeight.
 */
public class SizeBaseTween extends TweenAction {
   float startWidth = 0;
   float startHeight = 0;
   float targetWidth = 0;
   float targetHeight = 0;
   float deltaWidth = 0;
   float deltaHeight = 0;

   @Override
   protected void update(float p) {
      target.setScale(startWidth + deltaWidth * p, startHeight + deltaHeight * p);
   }

   @Override
   public void onStart() {
      startWidth = target.getScaleX();
      startHeight = target.getScaleY();
   }
}

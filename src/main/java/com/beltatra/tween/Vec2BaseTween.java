/*
 * Interpolates size linearly from the size onStart reads. Start 100, delta 50 and p 0.4 give 120.
 */
package com.beltatra.tween;

/**
 * Tweens the size (Widget.setSize) towards targetWidth/targetHeight.
 */
public class Vec2BaseTween extends TweenAction {
   float startWidth = 0;
   float startHeight = 0;
   float targetWidth = 0;
   float targetHeight = 0;
   float deltaWidth = 0;
   float deltaHeight = 0;

   @Override
   protected void update(float p) {
      target.setSize(startWidth + deltaWidth * p, startHeight + deltaHeight * p);
   }

   @Override
   public void onStart() {
      startWidth = target.getWidth();
      startHeight = target.getHeight();
   }
}

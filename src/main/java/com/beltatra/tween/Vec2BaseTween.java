package com.beltatra.tween;

/**
 * Tweens the size (Widget.setSize) towards targetX/targetY.
 */
public class Vec2BaseTween extends TweenAction {
   float startX = 0;
   float startY = 0;
   float targetX = 0;
   float targetY = 0;
   float deltaX = 0;
   float deltaY = 0;

   @Override
   protected void update(float p) {
      target.setSize(startX + deltaX * p, startY + deltaY * p);
   }

   @Override
   public void onStart() {
      startX = target.getWidth();
      startY = target.getHeight();
   }
}

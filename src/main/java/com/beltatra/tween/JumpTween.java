/*
 * Moves a widget along a straight line and adds bounceCount vertical hops of height bounceHeight
 * on top of that line.
 */
package com.beltatra.tween;

public class JumpTween extends TweenAction {
   float bounceHeight = 0.0F;
   float targetX = 0.0F;
   float targetY = 0.0F;
   float startX = 0.0F;
   float startY = 0.0F;
   float deltaX = 0.0F;
   float deltaY = 0.0F;
   int bounceCount = 0;

   @Override
   protected void update(float progress) {
      float arc = progress * this.bounceCount;
      // Phase is the fractional part of arc and runs from 0 to 1 inside each bounce. With
      // bounceCount 2 and progress 0.25, arc is 0.5 and the lift peaks at bounceHeight. With
      // bounceCount 0, phase stays 0 and there is no lift.
      float phase = arc - (int) arc;
      // parabolic arc within each bounce
      float y = this.startY + this.bounceHeight * 4.0F * phase * (1.0F - phase) + this.deltaY * progress;
      float x = this.startX + this.deltaX * progress;
      this.target.setPosition(x, y);
   }
}

package com.beltatra.tween;

public class Vec2Tween extends Vec2BaseTween {
   public Vec2Tween(float duration, float x, float y) {
      this.duration = duration;
      this.targetX = x;
      this.targetY = y;
   }

   @Override
   public void update() {
      this.target.setSize(this.startX, this.startY);
      this.deltaX = this.targetX - this.startX;
      this.deltaY = this.targetY - this.startY;
   }

   @Override
   public Tween setRange(float x, float y) {
      this.targetX = x;
      this.targetY = y;
      this.deltaX = this.targetX - this.startX;
      this.deltaY = this.targetY - this.startY;
      return this;
   }
}

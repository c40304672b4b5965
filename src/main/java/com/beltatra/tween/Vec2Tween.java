/*
 * Resizes a widget to an absolute width and height, starting from the start size kept by the
 * Vec2BaseTween parent.
 */
package com.beltatra.tween;

public class Vec2Tween extends Vec2BaseTween {
   public Vec2Tween(float duration, float width, float height) {
      this.duration = duration;
      this.targetWidth = width;
      this.targetHeight = height;
   }

   @Override
   public void onBegin() {
      // Applies the start size and then derives the deltas; going from 100 by 50 to 300 by 50
      // gives deltas of 200 and 0.
      this.target.setSize(this.startWidth, this.startHeight);
      this.deltaWidth = this.targetWidth - this.startWidth;
      this.deltaHeight = this.targetHeight - this.startHeight;
   }

   @Override
   public Tween setRange(float width, float height) {
      this.targetWidth = width;
      this.targetHeight = height;
      this.deltaWidth = this.targetWidth - this.startWidth;
      this.deltaHeight = this.targetHeight - this.startHeight;
      return this;
   }
}

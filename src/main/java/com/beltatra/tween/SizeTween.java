package com.beltatra.tween;

public class SizeTween extends SizeBaseTween {
   public SizeTween(float duration, float width, float height) {
      this.duration = duration;
      this.targetWidth = width;
      this.targetHeight = height;
   }

   @Override
   public void update() {
      this.target.setScale(this.startWidth, this.startHeight);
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

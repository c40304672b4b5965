/*
 * Shakes a widget around the position it held at start. onStart records that position as the base
 * and onBegin puts the widget back on it. Each update then sets a fresh random offset scaled by
 * the amplitudes, which setRange replaces.
 */
package com.beltatra.tween;

import com.badlogic.gdx.math.MathUtils;

public class ShakeTween extends TweenAction {
   float baseX = 0.0F;
   float baseY = 0.0F;
   float amplitudeX = 0.0F;
   float amplitudeY = 0.0F;

   public ShakeTween(float duration, float ax, float ay) {
      this.duration = duration;
      this.amplitudeX = ax;
      this.amplitudeY = ay;
   }

   @Override
   public void onBegin() {
      this.target.setPosition(this.baseX, this.baseY);
   }

   @Override
   protected void update(float progress) {
      // random offset that fades out as the tween progresses
      float x = this.baseX + this.amplitudeX * (MathUtils.random.nextFloat() * 2.0F - 1.0F) * (1.0F - progress);
      float y = this.baseY + this.amplitudeY * (MathUtils.random.nextFloat() * 2.0F - 1.0F) * (1.0F - progress);
      this.target.setPosition(x, y);
   }

   @Override
   public Tween setRange(float amplitudeX, float amplitudeY) {
      this.amplitudeX = amplitudeX;
      this.amplitudeY = amplitudeY;
      return this;
   }

   @Override
   public void onStart() {
      this.baseX = this.target.getX();
      this.baseY = this.target.getY();
   }

   @Override
   public int getRepeatCount() {
      // Returns 1 whatever the public repeatCount field holds.
      return 1;
   }
}

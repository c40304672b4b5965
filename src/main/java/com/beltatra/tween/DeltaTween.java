/*
 * Moves a widget by a fixed offset, not to a fixed point. onStart and onBegin read the start
 * position from the widget's transform, and update places the widget at start plus delta times
 * progress, so the move is relative to wherever the widget stood.
 */
package com.beltatra.tween;

import com.ui.ScaleState;

public class DeltaTween extends TweenAction {
   float targetX = 0.0F;
   float targetY = 0.0F;
   float startX = 0.0F;
   float startY = 0.0F;
   float deltaX = 0.0F;
   float deltaY = 0.0F;

   public DeltaTween() {
   }

   public DeltaTween(float duration, float deltaX, float deltaY) {
      this.duration = duration;
      this.deltaX = deltaX;
      this.deltaY = deltaY;
   }

   @Override
   public void onBegin() {
      ScaleState t = this.target.transform;
      this.startX = t.x;
      this.startY = t.y;
      this.targetX = this.startX + this.deltaX;
      this.targetY = this.startY + this.deltaY;
   }

   @Override
   protected void update(float progress) {
      // For start (10, 20), delta (30, -5) and progress 0.5 the widget goes to (25, 17.5).
      this.target.setPosition(this.startX + this.deltaX * progress, this.startY + this.deltaY * progress);
   }

   @Override
   public Tween setRange(float dx, float dy) {
      // Both arguments are offsets, not end points; the target fields are rebuilt from the current
      // start.
      this.targetX = this.startX + dx;
      this.targetY = this.startY + dy;
      this.deltaX = dx;
      this.deltaY = dy;
      return this;
   }

   @Override
   public void onStart() {
      ScaleState t = this.target.transform;
      this.startX = t.x;
      this.startY = t.y;
   }

   @Override
   public int getRepeatCount() {
      // Returns 1 whatever the public repeatCount field holds.
      return 1;
   }
}

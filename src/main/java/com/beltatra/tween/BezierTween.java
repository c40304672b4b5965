/*
 * Places the target at the point of a four-point Bezier curve for each progress value. update(p)
 * fills one reused Vector2, so no point is allocated per frame.
 */
package com.beltatra.tween;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;

/**
 * Moves the target along a cubic Bezier curve from (x0, y0) to (x1, y1).
 */
public class BezierTween extends TweenAction {
   final Bezier<Vector2> curve;
   final Vector2 point = new Vector2();
   final int segments;

   public BezierTween(float duration, float x0, float y0, float c1x, float c1y, float c2x, float c2y, float x1, float y1, int segments) {
      this.duration = duration;
      this.segments = segments;
      curve = new Bezier<>(new Vector2(x0, y0), new Vector2(c1x, c1y), new Vector2(c2x, c2y), new Vector2(x1, y1));
   }

   @Override
   protected void update(float p) {
      // With segments > 0 the path is followed in that many straight steps.
      if (segments > 0) {
         // With segments 4, p 0.3 gives Math.round(1.2) = 1, so p becomes 1/4 = 0.25.
         p = Math.round(p * segments) / (float) segments;
      }
      curve.valueAt(point, p);
      target.setPosition(point.x, point.y);
   }
}

/*
 * Builds the table of ease functions once, at class load. Each family supplies only its in-curve:
 * in() mirrors it into the out-curve and inOut() joins the two halves. build() then lays the
 * triples after Linear in EaseType order.
 */
package com.beltatra.tween;

/**
 * The ease curves, indexed by EaseType.ordinal().
 */
public class Easings {
   static final double BACK = 1.70158;

   public static final Easing LINEAR = t -> t;

   public static final Easing DEFAULT = LINEAR;

   static Easing in(Easing out) {
      // Mirrors a curve through (0.5, 0.5), so an in-curve yields its out-curve. For quad at t 0.5
      // this gives 1 - 0.5² = 0.75.
      return t -> 1 - out.apply(1 - t);
   }

   static Easing inOut(Easing in) {
      // The first half runs the curve at double speed scaled into 0..0.5, and the second half
      // mirrors it. For quad at t 0.25 this gives 0.5²/2 = 0.125.
      return t -> t < 0.5 ? in.apply(t * 2) / 2 : 1 - in.apply((1 - t) * 2) / 2;
   }

   static Easing power(int n) {
      return t -> Math.pow(t, n);
   }

   static double bounceOut(double t) {
      if (t < 1 / 2.75) return 7.5625 * t * t;
      if (t < 2 / 2.75) return 7.5625 * (t -= 1.5 / 2.75) * t + 0.75;
      if (t < 2.5 / 2.75) return 7.5625 * (t -= 2.25 / 2.75) * t + 0.9375;
      return 7.5625 * (t -= 2.625 / 2.75) * t + 0.984375;
   }

   static double elasticIn(double t) {
      // The endpoints are returned exactly, so the curve starts at 0 and ends at 1.
      if (t == 0 || t == 1) return t;
      double s = 0.3 / (2 * Math.PI) * Math.asin(1);
      return -Math.pow(2, 10 * (t - 1)) * Math.sin((t - 1 - s) * (2 * Math.PI) / 0.3);
   }

   static Easing[] group(Easing in) {
      return new Easing[]{in, in(in), inOut(in)};
   }

   public static final Easing[] BY_TYPE = build();

   static Easing[] build() {
      Easing[][] groups = {
            group(t -> 1 - Math.cos(t * Math.PI / 2)),
            group(power(2)), group(power(3)), group(power(4)), group(power(5)),
            group(t -> t == 0 ? 0 : Math.pow(2, 10 * (t - 1))),
            group(t -> 1 - Math.sqrt(1 - t * t)),
            group(Easings::elasticIn),
            group(t -> t * t * ((BACK + 1) * t - BACK)),
            group(in(Easings::bounceOut)),
      };
      Easing[] out = new Easing[EaseType.values().length];
      out[0] = LINEAR;
      for (int g = 0; g < groups.length; g++) {
         // Group g fills slots 1+3g to 3+3g, so the ten groups cover ordinals 1 to 30. For
         // example, quad lands at 4, 5 and 6 (QuadIn, QuadOut, QuadInOut).
         System.arraycopy(groups[g], 0, out, 1 + g * 3, 3);
      }
      // Custom, the last ordinal (31), falls back to linear.
      out[out.length - 1] = LINEAR;
      return out;
   }
}

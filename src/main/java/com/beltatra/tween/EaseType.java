/*
 * Linear comes first, then one In/Out/InOut triple per curve family, then Custom last.
 * Easings.build depends on exactly this order.
 */
package com.beltatra.tween;

/**
 * Ease curves in the order the UI packages store them (read by ordinal).
 */
public enum EaseType {
   Linear, SineIn, SineOut, SineInOut, QuadIn, QuadOut, QuadInOut, CubicIn, CubicOut, CubicInOut,
   QuartIn, QuartOut, QuartInOut, QuintIn, QuintOut, QuintInOut, ExpoIn, ExpoOut, ExpoInOut,
   CircIn, CircOut, CircInOut, ElasticIn, ElasticOut, ElasticInOut, BackIn, BackOut, BackInOut,
   BounceIn, BounceOut, BounceInOut, Custom
}

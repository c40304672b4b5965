/*
 * Static factories that build preconfigured tween actions, so callers get each animation kind from
 * one place and only ever see the Tween type. Each eased overload keeps the new object in a
 * TweenAction variable because setEasing is called on that type. The shorter overloads skip
 * setEasing and keep whatever easing the action starts with. The sequence and parallel factories
 * wrap the given tweens in composite actions.
 */
package com.beltatra.tween;

public class Tweens {
   public static Tween scaleTo(float duration, float scale, EaseType easeType) {
      // Passes one scale to both axes, so a scale of 2 doubles width and height alike.
      TweenAction tw = new SizeTween(duration, scale, scale);
      tw.setEasing(easeType);
      return tw;
   }

   public static Tween scaleTo(float duration, float scaleX, float scaleY, EaseType easeType) {
      TweenAction tween = new SizeTween(duration, scaleX, scaleY);
      tween.setEasing(easeType);
      return tween;
   }

   public static Tween scaleTo(float duration, float scale) {
      return new SizeTween(duration, scale, scale);
   }

   public static Tween moveBy(float duration, float deltaX, float deltaY, EaseType easeType) {
      // The offsets go to MoveByAction; deltaMove below builds a DeltaTween from the same
      // arguments instead.
      TweenAction tween = new MoveByAction(duration, deltaX, deltaY);
      tween.setEasing(easeType);
      return tween;
   }

   public static Tween moveBy(float duration, float deltaX, float deltaY) {
      return new MoveByAction(duration, deltaX, deltaY);
   }

   public static Tween sequence(Tween... tweens) {
      return new SequenceAction(tweens);
   }

   public static Tween disposeAfter(float delay) {
      // The delay is handed to ElapsedAction; the overload with no arguments passes 0.
      return new ElapsedAction(delay);
   }

   public static Tween disposeAfter() {
      return new ElapsedAction(0.0F);
   }

   public static Tween rotateTo(float duration, float degrees, EaseType easeType) {
      // The rotation tween is ElapsedTween, which turns the widget toward an absolute angle
      // starting from its rotation at begin.
      TweenAction tween = new ElapsedTween(duration, degrees);
      tween.setEasing(easeType);
      return tween;
   }

   public static Tween deltaMove(float duration, float deltaX, float deltaY, EaseType easeType) {
      TweenAction tween = new DeltaTween(duration, deltaX, deltaY);
      tween.setEasing(easeType);
      return tween;
   }

   public static Tween progressTo(float duration, float percent) {
      // Builds an OffsetTween, which drives a progress bar's percent rather than the widget's own
      // geometry.
      return new OffsetTween(duration, percent);
   }

   public static Tween progressTo(float duration, float percent, EaseType easeType) {
      TweenAction tween = new OffsetTween(duration, percent);
      tween.setEasing(easeType);
      return tween;
   }

   public static Tween fadeTo(float duration, float targetAlpha) {
      // Builds a FloatRangeTween, which fades the widget's alpha to targetAlpha.
      return new FloatRangeTween(duration, targetAlpha);
   }

   public static Tween fadeTo(float duration, float targetAlpha, EaseType easeType) {
      TweenAction tween = new FloatRangeTween(duration, targetAlpha);
      tween.setEasing(easeType);
      return tween;
   }

   public static Tween resizeTo(float duration, float width, float height, EaseType easeType) {
      // Builds a Vec2Tween, which changes the widget's width and height.
      TweenAction tween = new Vec2Tween(duration, width, height);
      tween.setEasing(easeType);
      return tween;
   }

   public static Tween rotateFromTo(float duration, float fromDegrees, float toDegrees, EaseType easeType) {
      TweenAction tween = new RotateTween(duration, fromDegrees, toDegrees);
      tween.setEasing(easeType);
      return tween;
   }

   public static Tween parallel(Tween... tweens) {
      return new ParallelAction(tweens);
   }

   public static Tween callback(TweenListener listener) {
      // A callback is a DelayAction with zero delay; delayedCallback passes its own delay instead.
      return new DelayAction(0.0F, listener);
   }

   public static Tween callback(Runnable r) {
      return new DelayAction(0.0F, r);
   }

   public static Tween delayedCallback(float delay, TweenListener listener) {
      return new DelayAction(delay, listener);
   }

   public static Tween delayedCallback(float delay, Runnable r) {
      return new DelayAction(delay, r);
   }

   public static Tween wait(float duration) {
      return new WaitAction(duration);
   }

   public static Tween moveTo(float duration, float x, float y, float jumpHeight, int bounceCount) {
      return new MoveToAction(duration, x, y, jumpHeight, bounceCount);
   }

   public static Tween moveTo(float duration, float x, float y, EaseType easeType) {
      // A jump height of 0 and a bounce count of 0 ask MoveToAction for a plain move with no hops.
      TweenAction tween = new MoveToAction(duration, x, y, 0.0F, 0);
      tween.setEasing(easeType);
      return tween;
   }

   public static Tween moveTo(float duration, float x, float y) {
      return new MoveToAction(duration, x, y, 0.0F, 0);
   }

   public static Tween bezier(float duration, float x0, float y0, float c1x, float c1y, float c2x, float c2y, float x1, float y1, int segments) {
      // All four points and the segment count go straight to BezierTween.
      return new BezierTween(duration, x0, y0, c1x, c1y, c2x, c2y, x1, y1, segments);
   }
}

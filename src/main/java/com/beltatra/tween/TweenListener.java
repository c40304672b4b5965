/*
 * A callback handed the tween it belongs to; Tweens passes it to DelayAction.
 */
package com.beltatra.tween;

public interface TweenListener {
   void onTween(Tween tween);
}

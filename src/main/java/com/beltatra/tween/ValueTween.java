package com.beltatra.tween;

/**
 * Tweens the rotation of the target.
 */
public class ValueTween extends TweenAction {
	float startValue = 0;

	float delta = 0;

	float startOffset = 0;

	@Override
	protected void update(float delta) {
		// For example, start 30, delta 90 and progress 0.5 give 75.
		target.setRotation(startOffset + (this.delta * delta));
	}

	@Override
	public Tween setRange(float start, float range) {
		startValue = startOffset + start;
		delta = range;
		return this;
	}

	@Override
	public void captureStart() {
		startOffset = target.getRotation();
	}

}

/*
 * Rotates the target from the angle read by captureStart by delta times eased progress; setRange
 * sets delta from its range argument.
 */
package com.beltatra.tween;

/**
 * Tweens the rotation of the target.
 */
public class ValueTween extends TweenAction {
	float targetAngle = 0;

	float delta = 0;

	float startAngle = 0;

	@Override
	protected void update(float progress) {
		target.setRotation(startAngle + (this.delta * progress));
	}

	@Override
	public Tween setRange(float start, float range) {
		targetAngle = startAngle + start;
		delta = range;
		return this;
	}

	@Override
	public void captureStart() {
		startAngle = target.getRotation();
	}

}

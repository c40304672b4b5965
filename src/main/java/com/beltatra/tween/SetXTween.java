package com.beltatra.tween;

import com.ui.ProgressBar;
import com.ui.Widget;

/**
 * Tweens the percent value of a ProgressBar.
 */
public class SetXTween extends TweenAction {
	ProgressBar target;
	float startX = 0;
	float startValue = 0;
	float deltaX = 0;

	@Override
	protected void update(float delta) {
		target.setPercent(startValue + (delta * deltaX));
	}

	@Override
	public Tween setTargetObject(Widget newTarget) {
		super.target = newTarget;
		// The cast requires a ProgressBar. super.target is also set so the base null check sees
		// the target.
		target = (ProgressBar) newTarget;
		captureStart();
		return this;
	}

	@Override
	public void captureStart() {
		startValue = target.getPercent();
	}

	@Override
	public void reset() {
		super.target = null;
		target = null;
	}

}

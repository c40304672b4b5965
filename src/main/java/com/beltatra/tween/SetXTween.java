/*
 * Sets a ProgressBar's percent to the captured start plus deltaPercent times eased progress;
 * assigning a target captures its current percent at once.
 */
package com.beltatra.tween;

import com.ui.ProgressBar;
import com.ui.Widget;

/**
 * Tweens the percent value of a ProgressBar.
 */
public class SetXTween extends TweenAction {
	ProgressBar progressBar;
	float targetPercent = 0;
	float startPercent = 0;
	float deltaPercent = 0;

	@Override
	protected void update(float progress) {
		progressBar.setPercent(startPercent + (progress * deltaPercent));
	}

	@Override
	public Tween setTargetObject(Widget newTarget) {
		super.target = newTarget;
		// A target that is not a ProgressBar throws ClassCastException here.
		progressBar = (ProgressBar) newTarget;
		captureStart();
		return this;
	}

	@Override
	public void captureStart() {
		startPercent = progressBar.getPercent();
	}

	@Override
	public void reset() {
		super.target = null;
		progressBar = null;
	}

}

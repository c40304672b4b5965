package com.beltatra.tween;

/**
 * Counts elapsed time; when completed, disposes its target.
 */
class ElapsedAction extends BaseTween {
	ElapsedAction(float delay) {
		// Only initialDelay is set; elapsed counts up to it.
		initialDelay = delay;
	}

	@Override
	public void onComplete() {
		// The target is disposed before the base completion runs.
		target.dispose();
		super.onComplete();
	}

	@Override
	public void onProgress(float delta) {
		if (target == null || repeatCount <= 0) {
			return;
		}
		elapsed += delta;
	}

	@Override
	public boolean isComplete() {
		return elapsed >= initialDelay;
	}
}

/*
 * Base for timed tweens: after any delay, each tick adds to elapsed, turns it into a 0 to 1
 * fraction, eases it (flipping the input when reversed) and passes the result to update, then
 * finishes or restarts as the flags ask.
 */
package com.beltatra.tween;

/**
 * basic easing action -- subclasses apply the eased progress to their target.
 */
public class TweenAction extends BaseTween {
	protected float duration = 0;
	protected Easing easing = Easings.DEFAULT;

	protected void update(float percent) {
		// subclasses must override this
		throw null;
	}

	@Override
	public void onProgress(float delta) {
		if (target == null || repeatCount <= 0) {
			return;
		}

		if (delayLeft > 0) {
			delayLeft -= delta;
			if (delayLeft <= 0) {
				delayLeft = 0;
			}
			return;
		}

		float progressTime;

		// A zero duration jumps straight to the end value, or to 0 when reversed.
		if (duration == 0) {
			progressTime = reversed ? 0 : 1;
		} else {
			elapsed += delta;
			// Clamped so percent never exceeds 1: duration 2 and elapsed 2.3 give 1.
			if (elapsed > duration) elapsed = duration;
			float percent = elapsed / duration;
			if (easing == null) {
				// Without easing the value steps: 0 until the full duration has passed, then 1.
				progressTime = percent < 1f ? 0 : 1f;
				if(reversed)progressTime = 1f - progressTime;
			} else{
				progressTime = (float) easing.apply(reversed ? 1f - percent : percent);
			}
		}

		update(progressTime);

		if (isComplete() && fireOnComplete) {
			finish();
		}
		if (isComplete() && repeatPending) {
			restart();
			repeatsDone++;
		}
	}

	public Tween setEasing(EaseType type) {
		easing = type == null ? Easings.DEFAULT : Easings.BY_TYPE[type.ordinal()];
		return this;
	}

	@Override
	public boolean isComplete() {
		return elapsed >= duration;
	}

}

/*
 * Counts its delay down to zero and does nothing else, restarting when a repeat is pending; ticks
 * are ignored without a target or repeats.
 */
package com.beltatra.tween;

public class WaitAction extends BaseTween {

	public WaitAction(float delay) {
		initialDelay = delay;
		delayLeft = delay;
	}

	@Override
	public void onProgress(float delta) {
		if (target == null || repeatCount <= 0) {
			return;
		}
		delayLeft -= delta;
		if (delayLeft <= 0) {
			delayLeft = 0;
			if (repeatPending) {
				restart();
				repeatsDone++;
			}
		}
	}

	@Override
	public boolean isComplete() {
		return delayLeft <= 0;
	}
}

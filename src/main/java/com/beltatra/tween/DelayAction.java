/*
 * Counts its delay down each tick and, when it reaches zero, notifies the listener and then runs
 * the callback (each only if set), restarting when a repeat is pending; without a target or
 * repeats, ticks are ignored.
 */
package com.beltatra.tween;

/**
 * Waits for a delay, then notifies a listener and/or runs a callback.
 */
public class DelayAction extends BaseTween {
	TweenListener listener;
	Runnable callback;

	public DelayAction(float delay, TweenListener listener) {
		initialDelay = delay;
		delayLeft = delay;
		this.listener = listener;
	}

	public DelayAction(float delay, Runnable callback) {
		initialDelay = delay;
		delayLeft = delay;
		this.callback = callback;
	}

	@Override
	public void onProgress(float delta) {
		if (target == null || repeatCount <= 0) {
			return;
		}
		delayLeft -= delta;
		if (delayLeft <= 0) {
			// Clamped so isComplete holds; delay 0.5 ticked by 0.3 twice reaches -0.1, stored as
			// 0.
			delayLeft = 0;

			if (listener != null) {
				listener.onTween(this);
			}
			if (callback != null) {
				callback.run();
			}
			if (repeatPending) {
				restart();
				repeatsDone++;
			}
		}
	}

	@Override
	public void reset() {
		listener = null;
		callback = null;
		super.reset();
	}

	@Override
	public boolean isComplete() {
		return delayLeft <= 0;
	}

}

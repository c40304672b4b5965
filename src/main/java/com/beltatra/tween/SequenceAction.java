/*
 * Plays child tweens in order on its own target. After any initial delay, each tick advances the
 * current child; when it reports finished, it is completed and the next child is restarted on the
 * same target, until stepIndex passes the end of the array. currentIndex starts at -1, so the
 * first tick only switches to step 0.
 */
package com.beltatra.tween;

/**
 * SequenceAction plays a series of actions in order, moving to the next only when the completed action is done.
 */
public class SequenceAction extends BaseTween {
	int currentIndex = 0, stepIndex = 0;
	Tween[] actions;

	public SequenceAction(Tween[] actions) {
		this.actions = actions;
		currentIndex = -1;
	}

	protected void switchToStep() {
		if (stepIndex < actions.length) {
			currentIndex = stepIndex;
			Tween action = actions[currentIndex];
			if (action.target != target)
				action.setTargetObject(target);
			action.restart();
		}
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
				if (actions[0] != null) {
					actions[0].setTargetObject(target);
					actions[0].restart();
				}
			}
			return;
		}

		elapsed += delta;

		if (stepIndex != currentIndex) {
			switchToStep();
		} else {
			Tween action = actions[currentIndex];
			action.onProgress(delta);
			if (action.isFinished()) {
				action.onComplete();
				stepIndex++;
				switchToStep();
			}
		}

		// Once every step has run, a pending repeat starts again from step 0.
		if (isComplete() && repeatPending) {
			restart();
			repeatsDone++;
		}
	}

	@Override
	public Tween restart() {
		super.restart();
		currentIndex = 0;
		stepIndex = 0;
		// While a delay remains, the first child is started instead when onProgress counts the
		// delay to zero.
		if(delayLeft == 0 && actions[0] != null){
			actions[0].setTargetObject(target);
			actions[0].restart();
		}
		return this;
	}

	@Override
	public void reset() {
		if (target != null) {
			repeatCount = 0;
			for (Tween action : actions) {
				action.reset();
			}
		}
		super.reset();
	}

	@Override
	public boolean isComplete() {
		return stepIndex >= actions.length;
	}

}

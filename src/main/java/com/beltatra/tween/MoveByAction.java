/*
 * Moves the target by a fixed offset over the duration through relative translate steps, with
 * lastX/lastY tracking the position reached so far.
 */
package com.beltatra.tween;

public class MoveByAction extends DeltaTween {
	float lastX = 0;
	float lastY = 0;

	public MoveByAction(float duration, float x, float y) {
		this.duration = duration;
		deltaX = x;
		deltaY = y;
	}

	@Override
	public void begin() {
		targetX = deltaX + startX;
		targetY = deltaY + startY;
		lastX = startX;
		lastY = startY;
	}

	@Override
	protected void update(float progress) {
		float fx = startX + deltaX * progress;
		float fy = startY + deltaY * progress;
		// With start 10, delta 20: progress 0.5 gives fx 20, so the step is 20 - 10 = 10.
		target.translate(fx - lastX, fy - lastY);
		lastX = fx;
		lastY = fy;
	}

}

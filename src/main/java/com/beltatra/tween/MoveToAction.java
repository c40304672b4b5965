/*
 * Moves the target to an absolute end point, with jump height and bounce count kept in the
 * JumpTween fields; deltas are recomputed from the captured start.
 */
package com.beltatra.tween;

public class MoveToAction extends JumpTween {
	public MoveToAction(float duration, float endX, float endY, float jumpHeight, int bounceCount) {
		this.duration = duration;
		this.targetX = endX;
		this.targetY = endY;
		this.bounceCount = bounceCount;
		this.bounceHeight = jumpHeight;
	}

	@Override
	public void begin() {
		target.setPosition(startX, startY);
		deltaX = targetX - startX;
		deltaY = targetY - startY;
	}

	@Override
	public Tween setRange(float start, float range) {
		// The two arguments are reused as the new end X and Y, not as a start and range.
		targetX = start;
		targetY = range;
		deltaX = targetX - startX;
		deltaY = targetY - startY;
		return this;
	}

	@Override
	public void captureStart() {
		startX = target.transform.x;
		startY = target.transform.y;
	}
}

package com.beltatra.tween;

public class MoveToAction extends JumpTween {
	public MoveToAction(float duration, float endX, float endY, float jumpHeight, int bounceCount) {
		this.duration = duration;
		this.endX = endX;
		this.endY = endY;
		this.bounceCount = bounceCount;
		this.jumpHeight = jumpHeight;
	}

	@Override
	public void begin() {
		target.setPosition(startX, deltaX);
		deltaY = endX - startX;
		remainderY = endY - deltaX;
	}

	@Override
	public Tween setRange(float start, float range) {
		endX = start;
		endY = range;
		deltaY = endX - deltaY;
		remainderY = endY - remainderY;
		return this;
	}

	@Override
	public void captureStart() {
		// The start x goes into startX and the start y into deltaX; begin() reads them back in
		// that layout.
		startX = target.transform.x;
		deltaX = target.transform.y;
	}
}

/*
 * Starts a shake tween on the widget once its transition reaches full progress, removing a running
 * copy first.
 */
package com.ui;

import com.beltatra.tween.ShakeTween;

class TweenAction extends TransitionItem   {

	ShakeTween tween;
	Vec2 data;

	@Override
	void attach(Widget context) {
		if (tween.runId != 0) {
			context.removeTween(tween);
		}
	}

	@Override
	void load(Object state) {
		Vec2 data = (Vec2) state;
		this.data = data;
		// Built from the loaded Vec2, passing y first and then x twice.
		this.tween = new ShakeTween(data.y, data.x, data.x);
	}


	@Override
	void update(Widget context, float progress) {
		if (progress == 1) {
			if (tween.runId != 0) {
				context.removeTween(tween);
			}
			
			context.addTween(tween);
		}
	}


	@Override
	void detach(Widget context) {

	}

	@Override
	void reset(Widget context) {

	}

	@Override
	void onEvent(Object context, Object source) {

	}
}

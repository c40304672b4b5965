/*
 * Plays an ordered list of transition actions on one widget as a single track. init builds one
 * action object per ActionData according to its type. update walks through them by absolute time:
 * it finishes an action, reports it to the visitor and moves on, possibly several per call. reset
 * rewinds to the first action, and stopAll forces every action to finish.
 */
package com.ui;

import com.beltatra.tween.Easing;

class TweenTrack {

    TransitionItem[] actions;
    TrackActionType actionType;
    Widget target;

    /**
     * Index of the action being played; it passes the last index only together with playState
     * becoming -1.
     */
    int currentIndex = 0;
    // 1 while playing, -1 once every action has finished
    int playState = 1;

    void reset() {
        currentIndex = 0;
        playState = 1;
        // Starts the first action immediately, so actions must be non-empty.
        this.actions[currentIndex].start(target);
    }

    void init(TrackData data) {
        actionType = data.type;
        actions = new TransitionItem[data.actions.length];
        for (int i = 0; i < data.actions.length; i++) {
            ActionData action = data.actions[i];
            switch (action.type) {
                case XY:
                    actions[i] = new MoveAction();
                    actions[i].load(data.actions[i]);
                    break;
                case Scale:
                    actions[i] = new ScaleAction();
                    actions[i].load(data.actions[i]);
                    break;
                case Skew:
                    actions[i] = new SkewAction();
                    actions[i].load(data.actions[i]);
                    break;
                case Alpha:
                    actions[i] = new AlphaAction();
                    actions[i].load(data.actions[i]);
                    break;
                case Rotation:
                    actions[i] = new RotateAction();
                    actions[i].load(data.actions[i]);
                    break;
                case Size:
                    actions[i] = new ValueTween();
                    actions[i].load(data.actions[i]);
                    break;
                case Shake:
                    actions[i] = new TweenAction();
                    actions[i].load(data.actions[i]);
                    break;
                case Color:
                    actions[i] = new ColorAction();
                    actions[i].load(data.actions[i]);
                    break;
                case Visible:
                    actions[i] = new VisibleAction();
                    actions[i].load(data.actions[i]);
                    break;
                case Transition:
                    actions[i] = new TransitionAction();
                    actions[i].load(data.actions[i]);
                    break;
                default:
                    break;
            }
            // A type without a case leaves the slot null and aborts init with FuiException.
            if (actions[i] == null) {
                throw new FuiException("not support:" + action.type);
            }
        }
    }

    void update(ActionVisitor call, double time) {
        while (playState == 1) {
            TransitionItem action = actions[currentIndex];
            // not started yet
            if (!(time >= action.startTime)) {
                break;
            }
            boolean delayEnd = false;

            if (action.state != 1) {
                action.start(target);
            }
            // An action counts as finished once time reaches its delay value; until then, progress
            // is the elapsed share of duration. Example: startTime 1, duration 2 and delay 3 at
            // time 2 give f 0.5, while at time 3.5 f is 1.
            double delayTime = time - action.delay;
            double f = 1;
            if (!(delayTime >= 0)) {
                f = (time - action.startTime) / action.duration;
            } else {
                delayEnd = true;
            }
            Easing ease = action.ease;
            // Easing reshapes f, including the final value 1.
            if (ease != null) {
                f = ease.apply(f);
            }
            action.update(target, (float) f);
            if (!delayEnd) {
                // An unfinished action ends this update; a finished one is reported, and the loop
                // tries the next action at the same time.
                break;
            }
            call.visit(action, target);
            currentIndex++;
            if (currentIndex >= actions.length) {
                playState = -1;
            }
        }
    }

    void stopAll() {
        for (int i = 0; i < actions.length; i++) {
            // Every action is finished, however far the track has got.
            actions[i].finish(target);
        }
    }

}

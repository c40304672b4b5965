/*
 * The base of every time-line action: load copies timing and easing from the parsed data and
 * routes the value to setRange or setValue. A player then calls start, update and finish in that
 * order, and these drive the empty hooks that subclasses override.
 */
package com.ui;

import com.beltatra.tween.Easings;

/**
 * A transition action on a time line: it starts at startTime and completes at delay (start plus
 * duration). load(ActionData) takes the timing and hands the value on to the hooks.
 */
abstract class TransitionItem {
    /**
     * startTime and delay are absolute positions on the time line, for example time 0.5 and
     * duration 1 give delay 1.5.
     */
    double startTime, delay, duration;
    /**
     * This is 0 before start, 1 once started and 2 after finish.
     */
    int state;
    com.beltatra.tween.Easing ease;
    float progress;

    void load(ActionData data) {
        startTime = data.time;
        duration = data.duration;
        delay = data.time + data.duration;
        // The easing is looked up through the ease type's ordinal, and no ease type leaves it
        // null.
        ease = data.ease != null ? Easings.BY_TYPE[data.ease.ordinal()] : null;
        // A range action gets both ends, any other gets only its single value, and load(Object)
        // then sees the raw value in either case.
        if (data.end != null) setRange(data.value, data.end);
        else setValue(data.value);
        load(data.value);
    }

    void start(Widget w) {
        state = 1;
        progress = 0;
        attach(w);
        applyStart(w);
    }

    void update(Widget w, float p) {
        progress = p;
        applyProgress(w, p);
    }

    void finish(Widget w) {
        // An item whose state is still 0 is not finalized, so applyFinal and detach are skipped
        // for it.
        if (state == 0) return;
        applyFinal(w);
        detach(w);
        state = 2;
    }

    void load(Object value) { }

    void attach(Widget w) { }

    void detach(Widget w) { }

    void reset(Widget w) { }

    void onEvent(Object context, Object source) { }

    void setRange(Object start, Object end) { }

    void setValue(Object value) { }

    void applyStart(Widget w) { }

    void applyProgress(Widget w, float p) { }

    void applyFinal(Widget w) { }
}

/*
 * Animates a widget's width and height as a transition item. It either interpolates linearly
 * between start and end TweenValues set by setRange, or snaps to a fixed TweenValue set by
 * setValue. Width and height are each applied only when their has-flag is set, and any dimension
 * not applied keeps the widget's current size.
 */
package com.ui;

class ValueTween extends TransitionItem {
    @Override
    void applyStart(Widget w) {
        TweenValue fixed = this.fixedValue;
        if (fixed != null && this.progress == 0) {
            if (fixed.hasWidth) {
                w.setWidth(this.fixedValue.width);
            }
            if (this.fixedValue.hasHeight) {
                w.setHeight(this.fixedValue.height);
            }
        } else {
            TweenValue start = this.startValue;
            if (start != null) {
                if (start.hasWidth) {
                    w.setWidth(this.startValue.width);
                }
                if (this.startValue.hasHeight) {
                    w.setHeight(this.startValue.height);
                }
            }
        }
    }

    @Override
    void setRange(Object start, Object end) {
        this.startValue = (TweenValue) start;
        this.endValue = (TweenValue) end;
    }

    @Override
    void setValue(Object value) {
        this.fixedValue = (TweenValue) value;
    }

    @Override
    void applyFinal(Widget w) {
        float width = w.getWidth();
        float height = w.getHeight();
        TweenValue fixed = this.fixedValue;
        if (fixed != null) {
            if (fixed.hasWidth) {
                width = this.fixedValue.width;
            }
            if (this.fixedValue.hasHeight) {
                height = this.fixedValue.height;
            }
        } else {
            if (this.startValue.hasWidth) {
                width = this.endValue.width;
            }
            if (this.startValue.hasHeight) {
                height = this.endValue.height;
            }
        }
        w.setSize(width, height);
    }

    @Override
    void applyProgress(Widget w, float progress) {
        float width = w.getWidth();
        float height = w.getHeight();
        TweenValue fixed = this.fixedValue;
        if (fixed == null) {
            TweenValue start = this.startValue;
            if (start.hasWidth) {
                width = start.width + (this.endValue.width - this.startValue.width) * progress;
            }
            if (this.startValue.hasHeight) {
                height = this.startValue.height + (this.endValue.height - this.startValue.height) * progress;
            }
            w.setSize(width, height);
        } else if (progress == 1.0f) {
            if (fixed.hasWidth) {
                width = this.fixedValue.width;
            }
            if (this.fixedValue.hasHeight) {
                height = this.fixedValue.height;
            }
            w.setSize(width, height);
        }
    }

    TweenValue startValue;
    TweenValue endValue;
    TweenValue fixedValue;
}

package com.ui;

class VisibleAction extends TweenAction2 {
    boolean visible;

    @Override
    void setValue(Object value) {
        visible = (Boolean) value;
    }

    @Override
    void applyStart(Widget w) {
        w.setVisible(visible);
    }
}

/*
 * Overrides AlphaAction's single-float set so that each value becomes the widget's rotation.
 */
package com.ui;

class RotateAction extends AlphaAction {
    @Override
    void set(Widget w, float v) {
        w.setRotation(v);
    }
}

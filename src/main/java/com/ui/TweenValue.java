package com.ui;

/**
 * Two optional values of a transition action (x/y, width/height or scale x/y).
 */
class TweenValue {
    /**
     * Each value has a has-flag telling whether the action set it.
     */
    float width, height;
    boolean hasWidth, hasHeight;
}

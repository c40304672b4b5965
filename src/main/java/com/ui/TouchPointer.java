/*
 * A mutable record of one pointer whose public fields callers read and write directly.
 */
package com.ui;

/**
 * State of one pointer: pressed, and its last screen and stage position.
 */
public class TouchPointer {
    public boolean pressed;
    public int pointer, button, screenX, screenY;
    public float stageX, stageY;
}

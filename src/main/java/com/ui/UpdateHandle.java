/*
 * A node of a doubly linked update queue that points at its widget and carries a dirty flag and a
 * weight.
 */
package com.ui;

/**
 * A widget's handle in an update queue; weight starts at 1 and every link starts empty.
 */
class UpdateHandle {
    protected int weight = 1;
    protected UpdateHandle prev = null;
    protected UpdateHandle next = null;
    protected boolean dirty = false;
    protected Widget target = null;
}

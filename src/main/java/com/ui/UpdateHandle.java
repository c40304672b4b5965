package com.ui;

/**
 * Plain node record; weight starts at 1 and every link starts empty.
 */
class UpdateHandle {
    protected int weight = 1;
    protected UpdateHandle parent = null;
    protected UpdateHandle child = null;
    protected boolean dirty = false;
    protected Widget target = null;
}

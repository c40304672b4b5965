package com.ui;

/**
 * Plain node record; weight starts at 1 and every link starts empty.
 */
class TreeNode2 {
    protected int weight = 1;
    protected TreeNode2 parent = null;
    protected TreeNode2 child = null;
    protected boolean dirty = false;
    protected Widget target = null;
}

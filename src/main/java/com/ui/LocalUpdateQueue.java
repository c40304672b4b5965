package com.ui;

/**
 * A list of update handles (UpdateHandle, linked through parent/child). update(dt) calls
 * onResize(dt), the per-frame tick, on every target. A removed handle is marked dirty.
 */
public class LocalUpdateQueue {
    UpdateHandle head, tail;

    public void add(UpdateHandle node) {
        node.dirty = false;
        node.child = null;
        node.parent = tail;
        if (tail == null) {
            head = node;
        } else {
            tail.child = node;
        }
        tail = node;
    }

    /** Unlinks the handle; its own links stay, so a walk standing on it can go on. */
    public void remove(UpdateHandle node) {
        if (node.dirty) {
            return;
        }
        node.dirty = true;
        if (node.parent != null) {
            node.parent.child = node.child;
        } else if (head == node) {
            head = node.child;
        }
        if (node.child != null) {
            node.child.parent = node.parent;
        } else if (tail == node) {
            tail = node.parent;
        }
    }

    public void update(float dt) {
        for (UpdateHandle node = head; node != null; node = node.child) {
            if (!node.dirty && node.target != null) {
                node.target.onResize(dt);
            }
        }
    }

    /** Re-applies the stored locale entry of every target (after a language change). */
    public void relocalize() {
        for (UpdateHandle node = head; node != null; node = node.child) {
            if (!node.dirty && node.target != null) {
                node.target.matchesLocale(null, false);
            }
        }
    }
}

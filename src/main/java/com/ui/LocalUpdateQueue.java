/*
 * A doubly linked list of handles walked every frame. add appends at the tail. remove unlinks a
 * handle in place and flags it dirty, so a second remove does nothing and a walk that reaches it
 * skips it.
 */
package com.ui;

/**
 * A list of update handles (UpdateHandle, linked through prev/next). update(dt) calls
 * onResize(dt), the per-frame tick, on every target. A removed handle is marked dirty.
 */
public class LocalUpdateQueue {
    UpdateHandle head, tail;

    public void add(UpdateHandle node) {
        // Clearing dirty lets a handle that was removed earlier be added again.
        node.dirty = false;
        node.next = null;
        node.prev = tail;
        if (tail == null) {
            head = node;
        } else {
            tail.next = node;
        }
        tail = node;
    }

    /** Unlinks the handle; its own links stay, so a walk standing on it can go on. */
    public void remove(UpdateHandle node) {
        // dirty doubles as "not in the list", so removing twice is a no-op.
        if (node.dirty) {
            return;
        }
        node.dirty = true;
        if (node.prev != null) {
            node.prev.next = node.next;
        } else if (head == node) {
            head = node.next;
        }
        if (node.next != null) {
            node.next.prev = node.prev;
        } else if (tail == node) {
            tail = node.prev;
        }
    }

    public void update(float dt) {
        for (UpdateHandle node = head; node != null; node = node.next) {
            // node.next is read after the tick. A target that removes itself during onResize keeps
            // its own links, so the walk still reaches its old successor.
            if (!node.dirty && node.target != null) {
                node.target.onResize(dt);
            }
        }
    }

    /** Re-applies the stored locale entry of every target (after a language change). */
    public void relocalize() {
        for (UpdateHandle node = head; node != null; node = node.next) {
            if (!node.dirty && node.target != null) {
                node.target.matchesLocale(null, false);
            }
        }
    }
}

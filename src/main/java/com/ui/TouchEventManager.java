/*
 * Routes pointer events to the action entries attached to widgets, testing them front to back.
 * rebuildOrder numbers entries by a pre-order walk of the widget tree and sorts them by that
 * number, highest first, so children come before their parents. Entries under a layered entry form
 * their own layer, which lets an intercepting entry or a drag skip the rest of its layer. Adds,
 * removals and cancel-all requests made during a dispatch loop are queued and applied after it, so
 * the loop never sees the list change. pressedCount counts presses that are neither ignored nor
 * hitAnywhere.
 */
package com.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Comparator;

public class TouchEventManager {

    /**
     * Sorts by descending pre-order number, so the entry visited last in the walk is tested first.
     */
    private static final Comparator<ActionInstance> zOrderComparator = (a, b) -> b.order - a.order;

    private int pressedCount;

    /**
     * Indexed directly by the pointer id, so touch methods accept only ids 0 to 19.
     */
    private final TouchPointer[] pointers = new TouchPointer[20];
    private final Vector2 tmpPoint = new Vector2();
    boolean orderDirty = false;

    private int depthCounter;

    private final Array<ActionInstance> events = new Array<>(true, 16, ActionInstance.class);
    /**
     * Holds entries created while dispatching, because the loops iterate a cached items array that
     * an add could reallocate.
     */
    private final Array<ActionInstance> addedEvents = new Array<>(true, 4, ActionInstance.class);

    /**
     * needsCompact marks removals made outside a dispatch, which rebuildOrder sweeps; removeDirty
     * marks removals made during one, which flushPending sweeps and counts. removeDirty starts
     * true, so the first flush always sweeps.
     */
    private boolean needsCompact;
    private boolean removeDirty = true;
    private boolean dispatching = false;
    private boolean pendingCancel;

    /**
     * For each layer number, the sorted position of that layer's last entry.
     */
    private IntArray depthIndex = new IntArray(60);
    private int layerCounter = 0;


    TouchEventManager() {
        for (int i = 0; i < pointers.length; i++) {
            pointers[i] = new TouchPointer();
        }
    }

    /**
     * Re-sorts only when orderDirty is set or a compaction changed the list, then derives each
     * entry's index from its layer.
     */
    private void rebuildOrder(Widget root) {
        if (needsCompact) {
            needsCompact = false;
            for (int i = events.size - 1; i >= 0; i--) {
                if (events.items[i].removed) {
                    events.removeIndex(i);
                }
            }
            orderDirty = true;
        }

        if (!orderDirty) return;
        orderDirty = false;

        if (events.size == 0) return;

        ActionInstance v = root.action;
        if (v != null) {
            v.order = 0;
        }
        depthCounter = 1;
        layerCounter = 0;
        assignDepth(root, 0);
        events.sort(zOrderComparator);

        // Example: R (plain, order 1) has a layered child P (order 2), whose children are A (3)
        // and B (4). The sorted list is B, A, P, R, and layer 1's last entry is A at 1, so A and B
        // get index 1. index + 1 then points at P, the entry that opened the layer.
        depthIndex.setSize(layerCounter + 1);
        for (int i = 0; i < depthIndex.size; ++i) depthIndex.items[i] = 0;
        for (int i = 0; i < events.size; i++) {
            v = events.items[i];
            depthIndex.items[v.depth] = i;
        }
        for (int i = 0; i < events.size; i++) {
            v = events.items[i];
            v.index = depthIndex.items[v.depth];
        }

    }

    /**
     * Runs after a dispatch loop. It applies a deferred cancel, moves queued adds that were not
     * removed meanwhile into the list, and sweeps removed entries.
     */
    private void flushPending() {
        if (pendingCancel) {
            pendingCancel = false;
            cancelPressed();
        }

        if (addedEvents.size > 0) {
            for (int i = 0; i < addedEvents.size; i++) {
                ActionInstance v = addedEvents.items[i];
                if (!v.removed) events.add(v);
            }
            orderDirty = true;
            addedEvents.clear();
        }

        if (removeDirty) {
            removeDirty = false;
            for (int i = events.size - 1; i >= 0; i--) {
                ActionInstance v = events.items[i];
                if (v.removed) {
                    // A removed entry that was still pressed would otherwise stay in the count
                    // forever.
                    if (v.pressed && !v.ignored && !v.hitAnywhere) pressedCount--;
                    events.removeIndex(i);
                }
            }
        }
    }

    private void cancelPressed() {
        ActionInstance v;
        for (int i = 0; i < events.size; ++i) {
            v = events.items[i];
            if (v.pressed && !v.removed) {
                v.pressed = false;
                if (!v.ignored && !v.hitAnywhere) pressedCount--;
                v.listener.onEnter(v);
            }
        }
    }

    /**
     * Numbers entries in pre-order and records each entry's layer. A layered entry keeps its
     * caller's layer, while its descendants get a new one.
     */
    private void assignDepth(Widget widget, int layerDepth) {
        Widget[] w = widget.children.items;
        ActionInstance v = widget.action;
        if (v != null && !v.removed) {
            v.order = depthCounter++;
            v.depth = layerDepth;
            // layerDepth is a parameter, so later siblings are unaffected and only this widget's
            // subtree uses the new layer.
            if (v.layered) layerDepth = ++layerCounter;
        }
        for (int i = 0; i < widget.children.size; i++) {
            Widget child = w[i];
            assignDepth(child, layerDepth);
        }
    }

    public boolean touchDown(Viewport viewport, Widget root, int screenX, int screenY, int pointer, int button) {
        if (DebugLog.isInsideViewport(viewport, screenX, screenY) == false) {
            if (DebugLog.enabled)
                DebugLog.log("TouchEventManager", "touchDown not isInsideViewport");
            return false;
        }
        if (DebugLog.enabled)
            DebugLog.log("TouchEventManager", "touchDown:" + pointer, "isTouched:" + Gdx.input.isTouched());
        // Converts the screen position to stage coordinates, which is what widget hit tests
        // compare against.
        viewport.unproject(tmpPoint.set(screenX, screenY));
        final float x = tmpPoint.x;
        final float y = tmpPoint.y;

        TouchPointer z = pointers[pointer];
        z.pressed = true;
        z.pointer = pointer;
        z.button = button;
        z.screenX = screenX;
        z.screenY = screenY;
        z.stageX = x;
        z.stageY = y;

        rebuildOrder(root);

        ActionInstance[] items = events.items;
        dispatching = true;
        for (int i = 0; i < events.size; i++) {
            ActionInstance v = items[i];
            if (v.active == false) continue;
            // A cancel requested by a listener ends the loop; flushPending then carries it out.
            if (pendingCancel) break;
            if (v.removed) continue;
            if (v.hitAnywhere || v.widget.hitTest(x, y)) {
                // A layered entry is reachable only where the widget that opened its layer is also
                // hit, and only while its widget's hierarchy is active.
                if (hitTest(v, x, y) && v.widget.isHierarchyActive()) {
                    final boolean wasPressed = v.pressed;
                    // With singleTouch set, an entry already held by one pointer keeps that
                    // pointer's data when a second pointer lands on it.
                    if (!v.singleTouch || !wasPressed) {
                        v.x = x;
                        v.y = y;
                        v.pointer = pointer;
                        v.button = button;
                        v.changed = true;
                        if (v.listener.canHandle(v)) {
                            v.pressed = true;
                            if (v.stopsEvents) {
                                // The loop's i++ then moves to index + 1, the layer owner, which
                                // skips the rest of this entry's layer. At depth 0, index is the
                                // last depth-0 entry, so dispatch effectively ends.
                                i = v.index;
                            }
                        }
                    }

                    // is first touch and is pressed
                    if (wasPressed == false && v.pressed && v.ignored == false) {
                        // Counted only on the transition to pressed, so a repeat press by another
                        // pointer adds nothing.
                        if (v.hitAnywhere == false) this.pressedCount++;
                        if (v.changed) {
                            long now = root.stage.frameTimeMillis;
                        }
                    }
                }
            }
        }
        // Clearing the flag first lets the merge and flush change the list, and the second
        // rebuildOrder sorts in whatever they added.
        dispatching = false;
        mergeAdded();
        flushPending();

        rebuildOrder(root);

        return false;
    }

    private void mergeAdded() {
        if (addedEvents.size > 0) {
            for (int i = 0; i < addedEvents.size; i++) {
                ActionInstance v = addedEvents.items[i];
                if (!v.removed) {
                    orderDirty = true;
                    events.add(v);
                }
            }
            addedEvents.clear();
        }
    }

    public boolean touchUp(Viewport viewport, Widget root, int screenX, int screenY, int pointer, int button) {
        // Pointer and button both -1 signal cancel all, not a real release.
        if (pointer == -1 && button == -1) {
            requestCancelAll();
            if (DebugLog.enabled)
                DebugLog.log("TouchEventManager", "touchUp, requestCancelAllTouch isTouched:" + Gdx.input.isTouched());
        } else {
            viewport.unproject(tmpPoint.set(screenX, screenY));
            if (DebugLog.enabled)
                DebugLog.log("TouchEventManager", "touchUp:" + pointer, "isTouched:" + Gdx.input.isTouched());
            final float x = tmpPoint.x;
            final float y = tmpPoint.y;

            TouchPointer z = pointers[pointer];
            z.pressed = false;
            z.screenX = screenX;
            z.screenY = screenY;
            z.stageX = x;
            z.stageY = y;

            rebuildOrder(root);

            ActionInstance[] items = events.items;
            dispatching = true;
            for (int i = 0; i < events.size; i++) {
                ActionInstance v = items[i];
                if (pendingCancel) break;

                if (v.pressed == false) continue;
                if (v.removed) continue;
                if (v.pointer != pointer) continue;

                v.pressed = false;
                v.x = x;
                v.y = y;
                v.button = button;
                v.changed = true;

                if (v.ignored == false && v.hitAnywhere == false) this.pressedCount--;

                // onUpdate fires when the release lands on the widget and onEnter when it lands
                // outside it.
                if (v.widget.hitTest(x, y)) {
                    v.listener.onUpdate(v);
                } else {
                    v.listener.onEnter(v);
                }
                if (v.ignored == false && v.changed) {
                    long now = root.stage.frameTimeMillis;
                }
            }
            dispatching = false;
        }
        flushPending();
        mergeAdded();
        rebuildOrder(root);
        return false;
    }

    private boolean hitTest(ActionInstance v, float x, float y) {
        if (v.depth > 0) {
            // Here, index + 1 is the entry that opened this entry's layer, as set up in
            // rebuildOrder.
            ActionInstance parent = events.items[v.index + 1];
            Widget w = parent.widget;
            if (w != null) {
                return w.hitTest(x, y);
            }
        }
        return true;
    }

    public boolean touchDragged(Viewport viewport, Widget root, int screenX, int screenY, int pointer) {
        TouchPointer z = pointers[pointer];
        // An unpressed pointer still records its position, so the first drag after a press
        // measures its delta from a current point.
        if (z.pressed == false) {
            z.screenX = screenX;
            z.screenY = screenY;
            return false;
        }

        int deltaX = screenX - z.screenX;
        int deltaY = screenY - z.screenY;
        if (deltaX == 0 && deltaY == 0) {
            return false;

        }

        // The previous point is unprojected again with the current viewport, so dx and dy stay
        // consistent if the viewport moved.
        viewport.unproject(tmpPoint.set(z.screenX, z.screenY));
        final float lastX = tmpPoint.x;
        final float lastY = tmpPoint.y;

        if (deltaX != 0)
            z.screenX = screenX;
        if (deltaY != 0)
            z.screenY = screenY;
        viewport.unproject(tmpPoint.set(screenX, screenY));
        final float x = tmpPoint.x;
        final float y = tmpPoint.y;

        z.stageX = x;
        z.stageY = y;

        float dx = x - lastX;
        float dy = y - lastY;

        rebuildOrder(root);

        ActionInstance[] items = events.items;
        dispatching = true;
        boolean handleTouch = false;
        for (int i = 0; i < events.size; i++) {
            ActionInstance v = items[i];
            if (pendingCancel) break;

            if (v.pressed == false) continue;
            if (v.removed) continue;
            if (v.pointer == pointer) {
                handleTouch = true;
            } else {
                continue;
            }
            v.x = x;
            v.y = y;
            v.dx = dx;
            v.dy = dy;
            v.changed = true;
            // Cleared before onExit so that only the listener can set it again for this event.
            v.dragging = false;
            v.listener.onExit(v);

            if (v.ignored == false && v.changed) {
                long now = root.stage.frameTimeMillis;
            }

            // A nested entry is cancelled when the owner of its layer is dragging.
            if (v.depth > 0) {
                ActionInstance parent = events.items[v.index + 1];
                if (parent.dragged)
                    v.cancel();

                // When both are layered and this entry is dragging, the jump goes past the
                // parent's whole layer, so entries below it do not get this drag.
                if (v.layered && parent.layered && v.dragging)
                    i = parent.index;
            }
        }

        dispatching = false;
        flushPending();
        mergeAdded();
        rebuildOrder(root);
        // True when any pressed entry followed this pointer, even if nothing moved it.
        return handleTouch;
    }


    /** Adds the entries queued during a dispatch, when no dispatch is running. */
    public void process() {
        if (!dispatching) mergeAdded();
    }

    // cancels all pressed events, deferred until the current dispatch finishes
    public void requestCancelAll() {
        if (dispatching) {
            pendingCancel = true;
        } else {
            cancelPressed();
        }
    }

    /**
     * Only one entry is allowed per widget; a second attempt logs an error and returns null. The
     * new entry gets its order at the next rebuildOrder.
     */
    public ActionInstance addEntry(Widget actor, StateListener listener, boolean intercept) {
        if (actor.action != null) {
            Gdx.app.error("TouchEventManager", "touchEvent has already in:" + actor.name);
            return null;
        }
        ActionInstance v = new ActionInstance();
        v.widget = actor;
        v.order = 0;
        v.stopsEvents = intercept;
        orderDirty = true;
        v.listener = listener;
        actor.action = v;
        if (dispatching) {
            addedEvents.add(v);
        } else {
            events.add(v);
        }
        return v;
    }

    /**
     * The entry stays in the list, flagged removed, until a flush or compaction drops it. The
     * loops skip flagged entries, which also keeps them from touching the cleared widget.
     */
    public void removeEntry(Widget actioner) {
        ActionInstance v = actioner.action;
        if (v == null) return;

        actioner.action = null;
        v.widget = null;
        v.removed = true;
        if (dispatching) {
            removeDirty = true;
        } else {
            needsCompact = true;
        }
    }

    public void update(AudioContext audioContext, float dt) {
        if (this.pressedCount > 0) {
            long now = audioContext.frameTimeMillis;
        }
    }

    /**
     * Unpresses every live entry and zeroes the count. dispatching is set meanwhile so listeners'
     * adds and removes are queued rather than applied.
     */
    public void reset(AudioContext audioContext) {
        long now = audioContext.frameTimeMillis;
        this.pressedCount = 0;
        dispatching = true;
        ActionInstance v;
        ActionInstance[] items = events.items;
        for (int i = 0; i < events.size; i++) {
            v = items[i];
            if (v.pressed && !v.removed) {
                v.pressed = false;
                v.listener.onEnter(v);
            }
        }
        dispatching = false;
    }

}

/*
 * Holds the relation items that place one owner widget against its targets. init rebuilds them
 * from side layouts, reset locks them while new data arrives, and apply unlocks them and snapshots
 * the current frames as the baseline for later moves.
 */
package com.ui;

import com.badlogic.gdx.utils.Array;

/**
 * The relations of one widget: one RelationItem per target.
 */
class DrawHook {
    final Widget owner;
    final Array<RelationItem> layouts = new Array<>(true, 2, RelationItem.class);

    DrawHook(Widget owner) {
        this.owner = owner;
    }

    /** Replaces the relations; a layout's target is a child of parent, or parent itself. */
    void init(Widget parent, SideLayout[] sides) {
        // Old items are released first, so calling init again replaces them rather than adding to
        // them.
        dispose();
        for (SideLayout side : sides) {
            layouts.add(new RelationItem(owner, parent, side));
        }
    }

    /** Holds the owner's position while new data is applied to it. */
    void reset() {
        for (RelationItem l : layouts) l.locked = true;
    }

    /** Takes the owner's and targets' present frames as the new starting point. */
    void apply() {
        for (RelationItem l : layouts) {
            l.locked = false;
            // An item without a target is unlocked but gets no snapshot.
            if (l.target == null) continue;
            l.sourceRect.loadFrom(owner);
            // The temp frames start equal to the snapshots, so the first update sees no change.
            l.sourceTemp.copyFrom(l.sourceRect);
            l.targetRect.loadFrom(l.target);
            // When the target is the owner's own parent, its frame is cleared through reset before
            // it is copied.
            if (l.sameAsTarget) l.targetRect.reset();
            l.targetTemp.copyFrom(l.targetRect);
        }
    }

    void dispose() {
        // Every item is released before the list is cleared.
        for (RelationItem l : layouts) l.release();
        layouts.clear();
    }
}

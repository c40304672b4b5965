/*
 * Binds one widget's gears to the controllers of its parent's symbol table. The constructor
 * resolves each gear's controller, fills its page mapping, builds a timeline for supported gear
 * types and applies it at once. After that, apply is called on a page change, and update and
 * invalidate pass through to every timeline. timelines and controllers are parallel arrays: index
 * i of one belongs with index i of the other.
 */
package com.ui;

import com.badlogic.gdx.utils.Array;

/**
 * The gears of one widget. Each gear follows a controller of the parent; its page ids are mapped
 * to page indices here, and it is applied at once with the controller's present page.
 */
class StageUpdateQueue {
    final Widget owner, parent;
    final Array<FrameTimeline> timelines = new Array<>();
    final Array<SymbolObject> controllers = new Array<>();

    StageUpdateQueue(GearSet[] gears, Widget owner, Widget parent) {
        this.owner = owner;
        this.parent = parent;
        // If the parent has no style there is no table, every gear is skipped, and the queue stays
        // empty.
        SymbolTable table = parent.style != null ? parent.style.symbolTable : null;
        for (GearSet g : gears) {
            // A negative controllerId, or an index the table does not resolve, skips that gear.
            SymbolObject c = table != null && g.controllerId >= 0 ? table.getByIndex(g.controllerId) : null;
            if (c == null) continue;
            // This writes into the GearSet that was passed in, not into a copy.
            g.pageCount = c.getPageCount();
            if (g.pageIds != null) {
                for (int i = 0; i < g.pageIds.length; i++) {
                    // pageValues must already be at least as long as pageIds. A page slot with no
                    // gear, or an id the controller does not know, stores -1.
                    g.pageValues[i] = g.gears[i] == null ? -1 : c.getFrame(g.pageIds[i]);
                }
            }
            FrameTimeline t = create(g);
            // Gear types with no timeline here are dropped, and their controllers are not
            // recorded.
            if (t == null) continue;
            timelines.add(t);
            controllers.add(c);
            // The gear type is recorded in the owner's drawOrder only when the owner has a style.
            if (owner.style != null) owner.style.drawOrder.add(g.gearType);
            // The current page is applied immediately and without a tween, so the widget starts in
            // the controller's present state.
            t.applyFrame(owner, parent, c.page, false);
        }
    }

    FrameTimeline create(GearSet g) {
        switch (g.gearType) {
            case Display: return new DisplayTimeline(g);
            case XY: return new VectorFrameTimeline(g, owner);
            case Size: return new TweenFrameAnimation(g, owner);
            case Look: return new FadeFrameTimeline(g, owner);
            case Color: return new ColorTimeline(g, owner);
            case Text: return new StringFrameAnimation(g, owner);
            case Icon: return new FrameNameTimeline(g, owner);
            default: return null;
        }
    }

    /** The controller moved to another page. */
    void apply(SymbolObject controller, boolean tween) {
        for (int i = 0; i < timelines.size; i++) {
            // Matching is by identity, so only timelines bound to this exact controller instance
            // react.
            if (controllers.get(i) == controller) timelines.get(i).applyFrame(owner, parent, controller.page, tween);
        }
    }

    void update(RelationItem layout) {
        for (FrameTimeline t : timelines) t.applyTransform(layout);
    }

    void invalidate(Widget w) {
        for (FrameTimeline t : timelines) t.invalidate(w);
    }

    void dispose() {
        timelines.clear();
        controllers.clear();
    }
}

/*
 * Each pass reloads the target's frame and runs the constraints from the previous snapshot to new
 * frames. It hands the result to the parent's style, then writes position and size to the parent
 * and snapshots both frames. The only trigger is the listeners on the target; the parent is never
 * listened to. release unhooks all three listeners and drops the references, and transform runs
 * the same constraints on frames the caller supplies.
 */
package com.ui;

/**
 * Keeps the parent's frame tied to the target through a list of side constraints. It recomputes on
 * every change or layout of the target until the target is disposed or release is called.
 */
class RelationItem implements Widget.ChangeListener, Widget.LayoutListener, Widget.DisposeListener {
    /**
     * The widget whose position and size are written; null after release.
     */
    Widget parent;
    /**
     * The widget whose events drive layout: source itself or one of its children. It becomes null
     * after dispose or release.
     */
    Widget target;
    /**
     * Null when the layout has no side types, and after release; layout then does nothing.
     */
    Constraint[] constraints;

    /**
     * The parent's frame as the constraints rebuild it. It is loaded from the parent only in the
     * constructor and carries over between passes, so constraints adjust it rather than start from
     * the parent's current state.
     */
    Frame sourceRect;
    /**
     * Reloaded from the target at the start of every pass, or reset when the source itself is the
     * target.
     */
    Frame targetRect;
    /**
     * Copy of sourceRect from the end of the last pass, passed to the constraints as the owner's
     * previous frame.
     */
    Frame sourceTemp;
    /**
     * The target frame from the end of the last pass.
     */
    Frame targetTemp;

    /**
     * True exactly when no child index was given, because a child can never be source itself.
     */
    boolean sameAsTarget;
    /**
     * When the parent is the source, layout sets its size but never its position.
     */
    boolean parentIsSource;
    /**
     * Re-entry guard for onChanged and onLayout.
     */
    boolean inLayout;
    /**
     * Cleared by layout just before the style update. A true value afterwards skips the position
     * write.
     */
    boolean invalidated;
    /**
     * Set false by the constructor and not changed by these methods; while true, the position
     * write is skipped.
     */
    boolean locked;

    /**
     * Loads both source frames from the parent and both target frames from the target, sorts the
     * constraints with the size ones first, then subscribes to the target's change, layout and
     * dispose events. No layout runs here, so the parent stays where it is until the first event.
     */
    public RelationItem(Widget parent, Widget source, SideLayout layout) {
        this.parent = parent;
        // A version other than -1 picks that child of source as the target, so it must be a valid
        // index into source.children.items.
        this.target = layout.version != -1 ? source.children.items[layout.version] : source;

        sourceRect = new Frame();
        sourceRect.loadFrom(parent);

        sourceTemp = new Frame();
        sourceTemp.loadFrom(parent);

        targetRect = new Frame();
        targetRect.loadFrom(this.target);

        targetTemp = new Frame();
        targetTemp.loadFrom(this.target);

        this.sameAsTarget = source == this.target;
        this.parentIsSource = parent == source;

        // When source is itself the target, the target frames start reset instead of loaded from
        // the widget.
        if (sameAsTarget) {
            targetRect.reset();
            targetTemp.reset();
        }

        inLayout = false;
        locked = false;

        if (layout.sideTypes != null) {
            constraints = new Constraint[layout.sideTypes.length];

            // width/height constraints come first, the rest after them
            int ci = 0;
            for (int i = 0; i < layout.sideTypes.length; i++) {
                if (layout.sideTypes[i] == SideType.width_width || layout.sideTypes[i] == SideType.height_height) {
                    constraints[ci++] = createConstraint(layout.sideTypes[i], layout.stretch[i]);
                }
            }

            // Each side type lands in exactly one of the two passes, so ci ends at
            // sideTypes.length and no slot stays null.
            for (int i = 0; i < layout.sideTypes.length; i++) {
                if (layout.sideTypes[i] != SideType.width_width && layout.sideTypes[i] != SideType.height_height) {
                    constraints[ci++] = createConstraint(layout.sideTypes[i], layout.stretch[i]);
                }
            }
        }

        this.target.addChangeListener(this);
        this.target.addLayoutListener(this);
        this.target.addDisposeListener(this);
    }

    /**
     * Every side type a layout uses needs a case here. The stretch flag is stored as the
     * constraint's proportional flag.
     */
    static Constraint createConstraint(SideType SideType, boolean stretch) {
        Constraint constraint = null;
        switch (SideType) {
            case bottom_bottom:
                constraint = new BottomToBottom();
                break;
            case bottom_middle:
                constraint = new BottomToMiddle();
                break;
            case bottom_top:
                constraint = new BottomToTop();
                break;
            case bottomext_bottom:
                constraint = new BottomExtToBottom();
                break;
            case bottomext_top:
                constraint = new BottomExtToTop();
                break;
            case center_center:
                constraint = new CenterToCenter();
                break;
            case height_height:
                constraint = new ProportionalConstraint();
                break;
            case leftext_left:
                constraint = new LeftExtToLeft();
                break;
            case leftext_right:
                constraint = new LeftExtToRight();
                break;
            case left_center:
                constraint = new LeftToCenter();
                break;
            case left_left:
                constraint = new LeftToLeft();
                break;
            case left_right:
                constraint = new LeftToRight();
                break;
            case middle_middle:
                constraint = new MiddleToMiddle();
                break;
            case rightext_left:
                constraint = new RightExtToLeft();
                break;
            case rightext_right:
                constraint = new RightExtToRight();
                break;
            case right_center:
                constraint = new RightToCenter();
                break;
            case right_left:
                constraint = new RightToLeft();
                break;
            case right_right:
                constraint = new RightToRight();
                break;
            case top_bottom:
                constraint = new TopToBottom();
                break;
            case top_middle:
                constraint = new TopToMiddle();
                break;
            case top_top:
                constraint = new TopToTop();
                break;
            case topext_bottom:
                constraint = new TopExtToBottom();
                break;
            case topext_top:
                constraint = new HorizontalDistance();
                break;
            case width_width:
                constraint = new WidthToWidth();
                break;
            default:
                break;
        }
        constraint.proportional = stretch;
        return constraint;
    }

    public void layout() {
        if (constraints == null) {
            return;
        }

        // The target frame is reloaded on each pass. The temp frames still hold the previous pass,
        // so constraints see both old and new state.
        targetRect.loadFrom(target);
        if (sameAsTarget) {
            targetRect.reset();
        }

        // Constraints run in array order on the same sourceRect, so each one sees what earlier
        // ones wrote. The size constraints placed first therefore settle width and height before
        // the edge constraints read them.
        for (Constraint con : constraints) {
            con.apply(sourceTemp, sourceRect, targetTemp, targetRect);
        }

        // Cleared before handleLayout, so only an invalidation raised during this pass blocks the
        // position update.
        invalidated = false;
        // The style receives this item after the constraints have run, so it sees the frame they
        // produced.
        parent.style.update(this);

        // The position is written only when the layout is not locked, the style did not invalidate
        // it, and the parent is not the source.
        if (!locked && !invalidated && !parentIsSource) {
            parent.setPosition(sourceRect.x, sourceRect.y);
        }

        // Negative sizes produced by the constraints are clamped to zero.
        parent.setSize(Math.max(sourceRect.width, 0), Math.max(sourceRect.height, 0));

        // Snapshot of this pass, used as the previous state by the next layout.
        sourceTemp.copyFrom(sourceRect);
        targetTemp.copyFrom(targetRect);
    }

    @Override
    public void onChanged(Widget node) {
        // A change or layout event that arrives while a layout is running is dropped, not nested.
        if (!inLayout) {
            // The flag stays set for the whole pass, so any change or layout event the pass causes
            // on the target is not handled again.
            inLayout = true;
            layout();
            inLayout = false;
        }
    }

    @Override
    public void onLayout(Widget node) {
        if (!inLayout) {
            // Same guard as onChanged; the two events share one flag, so neither can start a pass
            // inside the other.
            inLayout = true;
            layout();
            inLayout = false;
        }
    }

    /**
     * The dispose listener is left in place and target becomes null, so a later release skips the
     * removal.
     */
    @Override
    public void onDisposed(Widget node) {
        if (target != null) {
            target.removeChangeListener(this);
            target.removeLayoutListener(this);
        }
        target = null;
    }

    /**
     * After release, layout returns at once because constraints is null.
     */
    public void release() {
        // Guarding on target makes a release after dispose, or a second release, do no listener
        // work.
        if (target != null) {
            target.removeChangeListener(this);
            target.removeLayoutListener(this);
            target.removeDisposeListener(this);
        }

        target = null;
        parent = null;
        constraints = null;
    }

    /**
     * Runs the constraints on caller-supplied frames against the stored target frames and never
     * touches the parent. Constraints must be non-null here.
     */
    public Frame transform(Frame source, Frame dest) {
        for (int i = 0; i < constraints.length; i++) {
            // source takes the owner's previous slot and dest the owner's slot. The target frames
            // are those left by the last pass and are not reloaded here.
            constraints[i].apply(source, dest, targetTemp, targetRect);
        }
        return dest;
    }
}

/*
 * Tracks one controller's page names and its selected page. Changing the page through showFrame or
 * setText stores the new page, then pushes it to the gear queues of the owning component's direct
 * children, then fires the owner's timeline listeners. Page ids from the package are mapped to
 * indices through getFrame.
 */
package com.ui;

/**
 * A controller of a component: its pages and the selected one. Changing the page applies the
 * gears of the component's children that use this controller and tells the timeline listeners.
 */
public class SymbolObject {
    SymbolTable table;
    final MovieClipData data;
    final String name;
    /** Index of this controller in its table. */
    final int frame;
    /** Page names. */
    final String[] values;
    int page;

    SymbolObject(SymbolTable table, MovieClipData data, int index) {
        this.table = table;
        this.data = data;
        this.name = data.movieName;
        this.frame = index;
        // With no names the controller has zero pages, so showFrame always returns without
        // changing anything.
        this.values = data.symbolNames != null ? data.symbolNames : new String[0];
    }

    public int getPageCount() {
        return values.length;
    }

    /** The selected page's name. */
    public String getText() {
        // Returns null when there are no pages.
        return page < values.length ? values[page] : null;
    }

    /** Selects the page with that name; unknown names change nothing. */
    public void setText(String pageName) {
        if (data.nameToIndex != null) {
            int i = data.nameToIndex.get(pageName, -1);
            // A page chosen by name is always applied with tweening.
            if (i >= 0) showFrame(i, true);
        }
    }

    /** Maps a page id to its index, -1 when absent. */
    public int getFrame(int pageId) {
        return data.idToIndex != null ? data.idToIndex.get(pageId, -1) : -1;
    }

    public void showFrame(int index, boolean tween) {
        // Selecting the current page, an index outside 0..pageCount-1, or a controller with no
        // table is a no-op, so listeners are not refired.
        if (index < 0 || index >= values.length || index == page || table == null) return;
        // page is set before the gears run, so timelines that read the controller see the new
        // page.
        page = index;
        Widget owner = table.target;
        Widget[] items = owner.children.items;
        // Only the owner's direct children are visited; deeper descendants are not.
        for (int i = 0, n = owner.children.size; i < n; i++) {
            AttachmentLoader s = items[i].style;
            if (s != null && s.stageUpdateQueue != null) s.stageUpdateQueue.apply(this, tween);
        }
        if (owner.style != null) owner.style.fireTimeline(this, index, tween);
    }
}

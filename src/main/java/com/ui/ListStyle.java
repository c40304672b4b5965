/*
 * Reads a list's settings from the package binary in one fixed order. Every enum is taken by
 * ordinal, so each enum's order must match the file. Padding and scroll data are present only when
 * their flags say so, and items stays null when the count is zero.
 */
package com.ui;

/**
 * Type data of a list child: layout, spacing, alignment, overflow and scrolling, and the items
 * moved into it.
 */
class ListStyle implements ElementReader {
    ListLayoutType layoutType = ListLayoutType.SingleColumn;
    OverflowType overflow = OverflowType.Visible;
    AlignType align = AlignType.Left;
    VertAlignType verticalAlign = VertAlignType.Top;
    int spacingX, spacingY;
    short itemsPerColumn, itemsPerRow;
    boolean fillCrossAxis, hasPadding;
    int padTop, padLeft, padBottom, padRight;
    Scroll scroll;
    ItemEntry[] items;

    static class Scroll {
        ScrollType direction = ScrollType.Vertical;
        boolean bounce, clipDisabled, paging;
        int marginLeft, marginTop, marginRight, marginBottom;
    }

    @Override
    public void read(BinaryReader reader, int start) {
        // An ordinal outside the enum throws ArrayIndexOutOfBoundsException.
        layoutType = ListLayoutType.values()[reader.readByte()];
        align = AlignType.values()[reader.readByte()];
        verticalAlign = VertAlignType.values()[reader.readByte()];
        spacingX = reader.readShort();
        spacingY = reader.readShort();
        // The row count is read before the column count, the reverse of the field order.
        itemsPerRow = reader.readShort();
        itemsPerColumn = reader.readShort();
        fillCrossAxis = reader.readBoolean();
        hasPadding = reader.readBoolean();
        if (hasPadding) {
            // Padding is stored top, right, bottom, left.
            padTop = reader.readInt();
            padRight = reader.readInt();
            padBottom = reader.readInt();
            padLeft = reader.readInt();
        }
        overflow = OverflowType.values()[reader.readByte()];
        // For Visible or Hidden, scroll stays null and no scroll bytes are read.
        if (overflow == OverflowType.Scroll) {
            scroll = new Scroll();
            scroll.direction = ScrollType.values()[reader.readByte()];
            scroll.bounce = reader.readBoolean();
            scroll.clipDisabled = reader.readBoolean();
            scroll.paging = reader.readBoolean();
            // Margins are stored top, bottom, left, right, which is not the padding order.
            scroll.marginTop = reader.readInt();
            scroll.marginBottom = reader.readInt();
            scroll.marginLeft = reader.readInt();
            scroll.marginRight = reader.readInt();
        }
        int n = reader.readShort();
        // A count of zero leaves items null rather than empty, so readers must check for null.
        if (n > 0) items = new ItemEntry[n];
        for (int i = 0; i < n; i++) {
            items[i] = new ItemEntry();
            items[i].lookupName = reader.readStringRef();
            items[i].nameValue = reader.readStringRef();
            items[i].titleValue = reader.readStringRef();
        }
    }
}

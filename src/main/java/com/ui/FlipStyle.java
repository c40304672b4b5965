/*
 * Reads a movie clip element's flip, plus a colour that is present only when useColor is set.
 */
package com.ui;

/**
 * Type data of a movie clip child: flip and an optional tint.
 */
class FlipStyle implements ElementReader {
    FlipType mode = FlipType.None;
    boolean useColor;
    int color;

    @Override
    public void read(BinaryReader reader, int start) {
        mode = FlipType.values()[reader.readByte()];
        useColor = reader.readBoolean();
        // color keeps 0 when no colour is stored.
        if (useColor) color = reader.readMedium();
    }
}

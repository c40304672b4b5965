/*
 * Reads a text child's type data in a fixed binary order from the reader's current position; the
 * start argument is not used. Stroke and shadow values are present only when their flags are true,
 * and otherwise stay 0.
 */
package com.ui;

/**
 * Type data of a text child.
 */
class TextStyle implements ElementReader {
    String fontName, text;
    int fontSize, wrapMode, strokeOffset, strokeWidth, strokeColor, shadowColor;
    byte horizontalAlign, verticalAlign;
    float lineSpacing, shadowOffsetX, shadowOffsetY;
    boolean tokensEnabled, strokeEnabled, shadowEnabled, glyphLayoutEnabled, enabled;
    short flags;

    @Override
    public void read(BinaryReader reader, int start) {
        fontName = reader.readStringRef();
        fontSize = reader.readShort();
        wrapMode = reader.readByte();
        horizontalAlign = reader.readByte();
        verticalAlign = reader.readByte();
        // Line spacing is stored as a short and widened to float.
        lineSpacing = reader.readShort();
        flags = reader.readShort();
        enabled = reader.readBoolean();
        tokensEnabled = reader.readBoolean();
        glyphLayoutEnabled = reader.readBoolean();
        strokeEnabled = reader.readBoolean();
        // The three stroke values follow only when the stroke flag is set.
        if (strokeEnabled) {
            strokeColor = reader.readMedium();
            // The outline colour, which TextLabel keeps under the name width.
            strokeWidth = reader.readMedium();
            strokeOffset = reader.readByte();
        }
        shadowEnabled = reader.readBoolean();
        if (shadowEnabled) {
            shadowColor = reader.readMedium();
            shadowOffsetX = reader.readFloat();
            shadowOffsetY = reader.readFloat();
        }
        // The text comes last, after the optional shadow block.
        text = reader.readStringRef();
    }
}

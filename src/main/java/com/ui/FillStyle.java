/*
 * Reads an image element's flip, fill and shadow settings, where each optional block is guarded by
 * a byte or flag.
 */
package com.ui;

/**
 * Type data of an image child: flip, fill and an optional shadow.
 */
class FillStyle implements ElementReader {
    /**
     * Enum bytes are used directly as ordinals of FlipType and FillMethod.
     */
    FlipType direction = FlipType.None;
    FillMethod fillMethod = FillMethod.None;
    int fillOrigin;
    float fillAmount = 1;
    boolean clockwise = true;
    boolean shadowEnabled;
    FillableImage.Shadow shadow;

    @Override
    public void read(BinaryReader reader, int start) {
        direction = FlipType.values()[reader.readByte()];
        fillMethod = FillMethod.values()[reader.readByte()];
        // The fill block is present only when a fill method is set; otherwise origin 0, clockwise
        // and amount 1 remain.
        if (fillMethod != FillMethod.None) {
            fillOrigin = reader.readByte();
            clockwise = reader.readBoolean();
            fillAmount = reader.readFloat();
        }
        shadowEnabled = reader.readBoolean();
        // The shadow object exists only when the flag is set, so shadow stays null otherwise.
        if (shadowEnabled) {
            shadow = new FillableImage.Shadow();
            // The colour is read with readMedium; the offsets and the radius are floats.
            shadow.color = reader.readMedium();
            shadow.offsetX = reader.readFloat();
            shadow.offsetY = reader.readFloat();
            shadow.radius = reader.readFloat();
        }
    }
}

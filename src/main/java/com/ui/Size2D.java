package com.ui;

/**
 * Consumes exactly two booleans followed by two floats from the reader.
 */
class Size2D {
    float width = 0.0f;
    float height = 0.0f;

    Size2D(BinaryReader reader) {
        // two flags are read but not kept
        reader.readBoolean();
        reader.readBoolean();
        this.width = reader.readFloat();
        this.height = reader.readFloat();
    }
}

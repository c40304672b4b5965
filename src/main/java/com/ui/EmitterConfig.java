/*
 * Reads a progress bar's current value and maximum.
 */
package com.ui;

/**
 * Type data of a progress bar child: value and max.
 */
class EmitterConfig implements ElementReader {
    int value;
    /**
     * 100 applies until read replaces it.
     */
    int max = 100;

    @Override
    public void read(BinaryReader reader, int start) {
        value = reader.readInt();
        max = reader.readInt();
    }
}

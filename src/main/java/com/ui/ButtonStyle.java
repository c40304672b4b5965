/*
 * Reads the type-specific data of a button element in a fixed field order.
 */
package com.ui;

/**
 * Type data of a button child: title, icon, the parent controller it writes, sound and state.
 */
class ButtonStyle implements ElementReader {
    /**
     * index and downValue stay -1 unless read fills them.
     */
    int index = -1, downValue = -1, fontSize;
    String text, action, soundName;
    boolean startDown;

    @Override
    public void read(BinaryReader reader, int start) {
        // The reading order must match the stored order: text, action, font size as a short,
        // index, down value, sound name, start-down flag.
        text = reader.readStringRef();
        action = reader.readStringRef();
        fontSize = reader.readShort();
        index = reader.readShort();
        downValue = reader.readShort();
        soundName = reader.readStringRef();
        startDown = reader.readBoolean();
    }
}

/*
 * Reads one track from the package stream: a type byte, a target short, an action count, then each
 * action decoded for that type.
 */
package com.ui;

/**
 * The actions of one kind for one target (a child index, or -1 for the owner).
 */
class TrackData {
    TrackActionType type;
    int target;
    ActionData[] actions;

    void read(BinaryReader reader) {
        // The byte is used as an ordinal, so a value past the last constant throws
        // ArrayIndexOutOfBoundsException.
        type = TrackActionType.values()[reader.readByte()];
        target = reader.readShort();
        actions = new ActionData[reader.readShort()];
        for (int i = 0; i < actions.length; i++) {
            actions[i] = new ActionData();
            // Each action gets the track's type because that type decides how its value is
            // decoded.
            actions[i].read(reader, type);
        }
    }
}

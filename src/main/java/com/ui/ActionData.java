/*
 * Reads one transition action from a binary package stream and holds it. read takes the fields in
 * a fixed order: the timing, the ease, a tween flag, the value and, only for tweens, the end
 * value. readValue decodes each value in the shape its track type needs.
 */
package com.ui;

import com.beltatra.tween.EaseType;

/**
 * One transition action: when it starts, how long it tweens, and its value (or start and end).
 */
class ActionData {
    TrackActionType type;
    float time, duration;
    EaseType ease;
    Object value, end;

    void read(BinaryReader reader, TrackActionType type) {
        // type is set before any value is read because readValue picks the format from it.
        this.type = type;
        time = reader.readFloat();
        duration = reader.readFloat();
        // The ease is stored as an index into EaseType.values(), so the enum order must match the
        // order the stream was written with.
        ease = EaseType.values()[reader.readByte()];
        boolean tween = reader.readBoolean();
        value = readValue(reader);
        // end stays null for a fixed, non-tween action.
        if (tween) end = readValue(reader);
    }

    Object readValue(BinaryReader reader) {
        switch (type) {
            // The two-axis tracks share TweenValue: two flags say which axis is set, then both
            // floats follow and are always read, even when a flag is false.
            case XY: case Size: case Scale: case Skew: case Pivot: {
                TweenValue v = new TweenValue();
                v.hasWidth = reader.readBoolean();
                v.hasHeight = reader.readBoolean();
                v.width = reader.readFloat();
                v.height = reader.readFloat();
                return v;
            }
            case Alpha: case Rotation: return reader.readFloat();
            // The colour is packed in the int that readMedium returns.
            case Color: return reader.readMedium();
            case Visible: return reader.readBoolean();
            case Shake: return new Vec2(reader);
            // Every other track type reads a string reference.
            default: return reader.readStringRef();
        }
    }
}

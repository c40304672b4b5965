/*
 * Decodes a component's description from a binary package. read seeks each section through offset
 * table 0; section 0 always holds size, optional max size and transform, scroll clip, mask and a
 * JSON string. Sections 1 to 5 are read only when seekOffsetTable reports them present, and they
 * fill the movie clips, style contexts, side layouts, triggers and a type-specific extension. An
 * array stays null when its section is missing or its count is zero.
 */
package com.ui;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * A component as the package describes it. Its data block holds an offset table: 0 size, clip,
 * mask and JSON, 1 controllers, 2 children, 3 relations, 4 transitions, 5 extension data.
 */
public class ComponentData {
    /**
     * originX and originY default to 1 and are replaced only when the transform block is present.
     */
    public float width, height, maxWidth, maxHeight, rotation, originX = 1, originY = 1;
    public boolean hasScrollClip;
    /** The scroll clip's paddings, in the order setScrollClip takes them: bottom, right, top, left. */
    public float clipX, clipY, clipWidth, clipHeight;
    public StyleContext[] styleContexts;
    public SideLayout[] sideLayouts;
    public TriggerDef[] triggers;
    public MovieClipData[] movieClips;
    public int maskIndex = -1;
    public boolean invertMask;
    public JsonValue json;
    /** Extension data: ButtonData for buttons, StyleDrawable for progress bars. */
    public StyleBase extension;

    public static class StyleBase {
    }

    public static class StyleDrawable extends StyleBase {
        public ProgressTitleType titleType = ProgressTitleType.Percent;
        public boolean flag;
    }

    public static class ButtonData extends StyleBase {
        public int mode;
        public String soundName;
        public float value;
        public int state;
    }

    void read(BinaryReader reader, ObjectType type) {
        reader.seekOffsetTable(0, 0);
        width = reader.readInt();
        height = reader.readInt();
        if (reader.readBoolean()) {
            // Max size is stored only behind its flag, so without it both stay 0.
            maxWidth = reader.readInt();
            maxHeight = reader.readInt();
        }
        if (reader.readBoolean()) {
            // The transform block is also flagged, and it carries the origin and the rotation
            // together.
            originX = reader.readFloat();
            originY = reader.readFloat();
            rotation = reader.readFloat();
        }
        hasScrollClip = reader.readBoolean();
        if (hasScrollClip) {
            clipX = reader.readFloat();
            clipY = reader.readFloat();
            clipWidth = reader.readFloat();
            clipHeight = reader.readFloat();
        }
        maskIndex = reader.readShort();
        invertMask = reader.readBoolean();
        // Only a string starting with "{" is parsed as JSON, so a null string or any other text
        // leaves json null.
        String data = reader.readStringRef();
        if (data != null && data.startsWith("{")) json = new JsonReader().parse(data);

        if (reader.seekOffsetTable(0, 1)) {
            int n = reader.readShort();
            if (n > 0) movieClips = new MovieClipData[n];
            for (int i = 0; i < n; i++) {
                // The entry's length is read first; getPosition then gives the position after that
                // short, so next points just past the entry whatever read consumed.
                int next = reader.readShort() + reader.getPosition();
                movieClips[i] = new MovieClipData();
                movieClips[i].read(reader);
                // Jumping to next keeps the stream aligned even when MovieClipData.read reads more
                // or less than the stored length.
                reader.setPosition(next);
            }
        }

        if (reader.seekOffsetTable(0, 2)) {
            int n = reader.readShort();
            if (n > 0) styleContexts = new StyleContext[n];
            for (int i = 0; i < n; i++) {
                // Same length-prefixed layout, but the entry's start position is passed to read,
                // and the skip is computed from that start.
                int len = reader.readShort();
                int start = reader.getPosition();
                styleContexts[i] = new StyleContext();
                styleContexts[i].read(reader, start);
                reader.setPosition(start + len);
            }
        }

        if (reader.seekOffsetTable(0, 3)) sideLayouts = StyleContext.readRelations(reader);

        if (reader.seekOffsetTable(0, 4)) {
            int n = reader.readShort();
            if (n > 0) triggers = new TriggerDef[n];
            for (int i = 0; i < n; i++) {
                int next = reader.readShort() + reader.getPosition();
                triggers[i] = new TriggerDef();
                triggers[i].read(reader);
                reader.setPosition(next);
            }
        }

        if (reader.seekOffsetTable(0, 5)) {
            // The layout of section 5 depends on the object type, and types other than Button and
            // ProgressBar leave extension null.
            if (type == ObjectType.Button) {
                ButtonData b = new ButtonData();
                // Mode and state are single bytes, while value is a float.
                b.mode = reader.readByte();
                b.soundName = reader.readStringRef();
                b.value = reader.readFloat();
                b.state = reader.readByte();
                extension = b;
            } else if (type == ObjectType.ProgressBar) {
                StyleDrawable d = new StyleDrawable();
                // The stored byte is used as the ordinal into ProgressTitleType.
                d.titleType = ProgressTitleType.values()[reader.readByte()];
                d.flag = reader.readBoolean();
                extension = d;
            }
        }
    }
}

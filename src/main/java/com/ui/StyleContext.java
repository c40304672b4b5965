/*
 * Fills one child's description from the binary package, starting at the child's offset-table
 * block. The basic data is read in a fixed field order. The other blocks are read only when
 * seekOffsetTable reports that they exist, so an absent block leaves its field at the default. The
 * type-data block is delegated to an ElementReader chosen by type.
 */
package com.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * One child of a component as the package describes it. The block at the child's start holds an
 * offset table: 0 basic data, 1 group, 2 gears, 3 relations, 4 controller pages, 5 type data.
 */
public class StyleContext {
    public String label;
    public String name;
    public String alias;
    public String widgetId;
    public ObjectType type;
    public int nodeType = -1;
    public float x, y, rotation, alpha = 1, originX, originY;
    public MaxSize maxSize;
    public Vector2 size, scale, skew, pivot;
    public boolean pivotAsAnchor, enabled = true, locked, visible = true;
    public ElementReader style;
    public Timing timing;
    public Ref ref;
    public SideLayout[] sideLayouts;
    public GearSet[] gearSets;
    public String[] slotNames;
    public int[] slotIndices;
    public Config config;

    public static class MaxSize {
        public float maxWidth, maxHeight;
    }

    public static class Timing {
        public Float duration;
    }

    public static class Ref {
        public String name;
    }

    public static class Config {
        public ObjectMap<String, JsonValue> values = new ObjectMap<>();
    }

    void read(BinaryReader reader, int start) {
        // The result is not checked, so block 0 must always be present.
        reader.seekOffsetTable(start, 0);
        // The byte is used as an ObjectType ordinal, so ObjectType's order must match the package.
        type = ObjectType.values()[reader.readByte()];
        widgetId = reader.readStringRef();
        String refName = reader.readStringRef();
        // Ref is created only when a name is present; otherwise ref stays null.
        if (refName != null) {
            ref = new Ref();
            ref.name = refName;
        }
        label = reader.readStringRef();
        alias = reader.readStringRef();
        // name starts out equal to alias.
        name = alias;
        // The starting position is also kept in originX/originY.
        originX = x = reader.readInt();
        originY = y = reader.readInt();
        // Each optional group is preceded by a boolean flag and is read in this fixed order. A
        // false flag leaves the field null or at its default.
        if (reader.readBoolean()) size = new Vector2(reader.readInt(), reader.readInt());
        if (reader.readBoolean()) {
            maxSize = new MaxSize();
            maxSize.maxWidth = reader.readInt();
            maxSize.maxHeight = reader.readInt();
        }
        if (reader.readBoolean()) scale = new Vector2(reader.readFloat(), reader.readFloat());
        if (reader.readBoolean()) skew = new Vector2(reader.readFloat(), reader.readFloat());
        if (reader.readBoolean()) {
            pivot = new Vector2(reader.readFloat(), reader.readFloat());
            pivotAsAnchor = reader.readBoolean();
        }
        if (reader.readBoolean()) alpha = reader.readFloat();
        if (reader.readBoolean()) rotation = reader.readFloat();
        // These three flags are always present and carry no presence flag.
        visible = reader.readBoolean();
        enabled = reader.readBoolean();
        locked = reader.readBoolean();
        String data = reader.readStringRef();
        // Only data that begins with "{" is parsed, as a JSON object; any other string is dropped.
        // For example, {"duration":1.5,"loop":true} stores two values and sets timing.duration to
        // 1.5.
        if (data != null && data.startsWith("{")) {
            config = new Config();
            for (JsonValue v = new JsonReader().parse(data).child; v != null; v = v.next) {
                config.values.put(v.name, v);
            }
            JsonValue d = config.values.get("duration");
            if (d != null) {
                timing = new Timing();
                timing.duration = d.asFloat();
            }
        }

        // nodeType stays -1 when the group block is absent.
        if (reader.seekOffsetTable(start, 1)) nodeType = reader.readShort();

        if (reader.seekOffsetTable(start, 2)) {
            int n = reader.readShort();
            // With a count of zero or less the array stays null and the loop does not run.
            if (n > 0) gearSets = new GearSet[n];
            for (int i = 0; i < n; i++) {
                // Each gear is preceded by its byte length. readShort runs before getPosition, so
                // a length of 20 read at position 100 gives next = 122. Jumping there skips any
                // bytes GearSet.read leaves unread.
                int next = reader.readShort() + reader.getPosition();
                gearSets[i] = new GearSet();
                gearSets[i].read(reader, reader.version);
                reader.setPosition(next);
            }
        }

        // readRelations returns null for a count of zero or less.
        if (reader.seekOffsetTable(start, 3)) sideLayouts = readRelations(reader);

        if (reader.seekOffsetTable(start, 4)) {
            int n = reader.readShort();
            if (n > 0) {
                slotNames = new String[n];
                slotIndices = new int[n];
            }
            // Names and indices are read as interleaved pairs.
            for (int i = 0; i < n; i++) {
                slotNames[i] = reader.readStringRef();
                slotIndices[i] = reader.readShort();
            }
        }

        if (reader.seekOffsetTable(start, 5)) {
            // Types with no reader get null here, and their type data is not read. The reader
            // starts at block 5's current position.
            style = createReader(type);
            if (style != null) style.read(reader, start);
        }
    }

    static SideLayout[] readRelations(BinaryReader reader) {
        int n = reader.readByte();
        if (n <= 0) return null;
        SideLayout[] out = new SideLayout[n];
        for (int i = 0; i < n; i++) {
            out[i] = new SideLayout();
            out[i].read(reader);
        }
        return out;
    }

    static ElementReader createReader(ObjectType type) {
        switch (type) {
            case Image: return new FillStyle();
            case MovieClip: return new FlipStyle();
            case Group: return new GroupTypeWriter();
            case Text: case RichText: case InputText: return new TextStyle();
            case List: return new ListStyle();
            case Label: return new LabelData();
            case Button: return new ButtonStyle();
            case ProgressBar: return new EmitterConfig();
            default: return null;
        }
    }
}

/*
 * Reads a short version and a side count, then a SideType ordinal byte and a stretch flag for each
 * side; a count of zero or less gives unstretched width_width and height_height.
 */
package com.ui;

class SideLayout {
    SideType[] sideTypes;
    boolean[] stretch;
    int version;

    void read(BinaryReader reader) {
        version = reader.readShort();
        byte sideCount = reader.readByte();
        if (sideCount > 0) {
            SideType[] sides = SideType.values();
            sideTypes = new SideType[sideCount];
            stretch = new boolean[sideCount];
            for (int i = 0; i < sideCount; i++) {
                sideTypes[i] = sides[reader.readByte()];
                stretch[i] = reader.readBoolean();
            }
        } else {
            sideTypes = new SideType[]{
                SideType.width_width,
                SideType.height_height
            };
            stretch = new boolean[]{false, false};
        }
    }
}

/*
 * Skips a group element's record: seeks offset table entry 5 from anchorX, then consumes and
 * discards a byte and two ints.
 */
package com.ui;

class GroupTypeWriter implements ElementReader {
    @Override
    public void read(BinaryReader source, int anchorX) {
        ObjectType type = ObjectType.Group;
        source.seekOffsetTable(anchorX, 5);
        source.readByte();
        source.readInt();
        source.readInt();
    }
}

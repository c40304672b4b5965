/*
 * Reads a label record: two string references, a flag, a medium-sized value only when the flag is
 * set, then one int that is discarded.
 */
package com.ui;

class LabelData implements ElementReader {
    String label;
    String text;
    boolean hasValue;
    int value;

    @Override
    public void read(BinaryReader reader, int version) {
        ObjectType type = ObjectType.Label;
        label = reader.readStringRef();
        text = reader.readStringRef();
        hasValue = reader.readBoolean();
        if (hasValue)
            value = reader.readMedium();

        reader.readInt(); // skip value
    }
}

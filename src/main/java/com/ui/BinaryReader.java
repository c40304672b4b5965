/*
 * Reads big-endian numbers, flags and length-prefixed modified UTF-8 strings from a window of a
 * byte array, advancing a cursor on each read. seekOffsetTable moves the cursor to blocks listed
 * in offset tables, and readStringTable loads the strings that readStringRef indexes by 16-bit
 * reference. slice gives a sub-reader over a length-prefixed block that shares the current string
 * table and version, so load the table before slicing any block that uses string references.
 */
package com.ui;

import java.io.UTFDataFormatException;

public class BinaryReader {
    byte[] buffer;

    public int version;
    public String[] strings;

    /**
     * Cursor relative to offset, not to the start of buffer; every read advances it by the bytes
     * consumed.
     */
    int position;
    
    int offset;
    /**
     * Window length in bytes; only readBytes checks it, and the other reads index the array
     * directly.
     */
    int limit;

    public void setPosition(int pos) {
        position = pos;
    }

    public int getPosition() {
        return position;
    }

    public int skip(int n) {
        return position += n;
    }

    public BinaryReader(byte[] data, int off, int len) {
        buffer = data;
        position = 0;
        offset = off;
        // A negative len makes the window run from off to the end of data.
        if (len < 0) {
            limit = data.length - off;
        } else {
            limit = len;
        }
    }

    public byte readByte() {
        return buffer[offset + (position++)];
    }

    public boolean readBoolean() {
        int index = position;
        // Only a byte of exactly 1 reads as true; 2 or 0xFF read as false, and readFlag follows
        // the same rule.
        boolean result = buffer[offset + index] == 1;
        position = index + 1;
        return result;
    }

    public char readChar() {
        return (char) readShort();
    }

    public short readShort() {
        int index = offset + (position);
        position += 2;
        // High byte first, then narrowed with sign: 0x01 0x02 gives 258, and 0xFF 0xFF gives -1.
        return (short) (((buffer[index] & 0xFF) << 8) + ((buffer[index + 1] & 0xFF)));
    }

    public int readUnsignedShort() {
        int index = offset + (position);
        position += 2;
        return (((((buffer[index] & 0xFF) << 8) + ((buffer[index + 1] & 0xFF))) & 0xFFFF));
    }

    public long readUnsignedInt() {
        // Masking into a long keeps the top bit as magnitude, so bytes FF FF FF FF give 4294967295
        // instead of -1.
        return (readInt() & 0xFFFFFFFFL);
    }

    /**
     * Reads a four-byte RGBA colour and returns its RGB; the alpha byte is passed over.
     */
    public int readMedium() {
        // Bytes 0x11 0x22 0x33 0x44 read as 0x11223344, which shifts right by 8 to 0x112233.
        return (readInt() >> 8) & 0xFFFFFF;
    }

    public int readInt() {
        int index = offset + (position);
        position += 4;
        return ((((buffer[index] & 0xFF) << 24) + ((buffer[index + 1] & 0xFF) << 16) + ((buffer[index + 2] & 0xFF) << 8) + ((buffer[index + 3] & 0xFF)) & 0xFFFFFFFF));
    }

    public boolean readFlag() {
        int index = position;
        boolean result = buffer[offset + (index)] == 1;
        position = index + 1;
        return result;
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public BinaryReader slice() {
        // The four-byte length counts only the block after it; the sub-reader starts at position 0
        // of that block, and this reader jumps past it.
        int length = readInt();
        BinaryReader reader = new BinaryReader(buffer, offset + position, length);
        reader.strings = strings;
        reader.version = version;
        position += length;
        return reader;
    }

    public byte[] readBytes(byte[] data, int offset, int length) {
        // Returns null and leaves the cursor unmoved when fewer than length bytes remain in the
        // window; the parameter offset shadows the field, hence this.offset below.
        if (length > limit - position) {
            return null;
        }
        System.arraycopy(buffer, this.offset + position, data, offset, length);
        position += length;
        return data;
    }

    public String readUTF() throws UTFDataFormatException {
        int c, char2, char3, i = 0, count = 0;
        // The prefix is a signed 16-bit byte count, not a character count; chars can be sized to
        // it because each char takes at least one byte.
        short size = readShort();
        byte[] bytes = new byte[size];
        char[] chars = new char[size];

        if (readBytes(bytes, 0, size) == null)
            throw new UTFDataFormatException("malformed input: fewer bytes than the length " + size);
        // Fast path copies plain ASCII bytes until the first byte above 127, and the general loop
        // takes over at that same i.
        for (i = 0; i < size; ) {
            c = bytes[i] & 0xff;
            if (c > 127) {
                break;
            }
            i++;
            chars[count++] = (char) c;
        }

        while (i < size) {
            c = bytes[i] & 0xff;
            switch (c >> 4) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    /* 0xxxxxxx */
                    i++;
                    chars[count++] = (char) c;
                    break;
                case 12:
                case 13:
                    /* 110x xxxx 10xx xxxx */
                    i += 2;
                    if (i > size)
                        throw new UTFDataFormatException(
                            "malformed input: partial character at end");
                    char2 = bytes[i - 1];
                    if ((char2 & 0xC0) != 0x80)
                        throw new UTFDataFormatException(
                            "malformed input around byte " + i);
                    // Two-byte form: 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
                    chars[count++] = (char) (((c & 0x1F) << 6) |
                        (char2 & 0x3F));
                    break;
                case 14:
                    /* 1110 xxxx 10xx xxxx 10xx xxxx */
                    i += 3;
                    if (i > size)
                        throw new UTFDataFormatException(
                            "malformed input: partial character at end");
                    char2 = bytes[i - 2];
                    char3 = bytes[i - 1];
                    if (((char2 & 0xC0) != 0x80) || ((char3 & 0xC0) != 0x80))
                        throw new UTFDataFormatException(
                            "malformed input around byte " + (i - 1));
                    // Three-byte form: 0xE2 0x82 0xAC gives 0x2000 | 0x80 | 0x2C = 0x20AC.
                    chars[count++] = (char) (((c & 0x0F) << 12) |
                        ((char2 & 0x3F) << 6) |
                        ((char3 & 0x3F) << 0));
                    break;
                // Lead bytes 0x80-0xBF are stray continuation bytes, and 0xF0-0xFF would start
                // four-byte forms; both are rejected.
                default:
                    /* 10xx xxxx, 1111 xxxx */
                    throw new UTFDataFormatException(
                        "malformed input around byte " + i);
            }
        }

        return new String(chars, 0, count);
    }

    // Jumps to the table entry at the given index; the table starts with an entry count and a flag for 16-bit offsets
    public boolean seekOffsetTable(int offset, int tableIndex) {
        int pos = position;
        position = offset;
        // Entries are byte distances from offset, and an index past the count or an entry of zero
        // counts as absent and restores the cursor. Example: a table at 100 with count 5, the
        // 16-bit flag and index 4 reads the entry at 110, and a value of 40 leaves the cursor at
        // 140.
        if (tableIndex < (readByte() & 0xFF)) {
            boolean shortOffsetFlag = readByte() == 1;
            long temp;
            if (shortOffsetFlag) {
                position += tableIndex * 2;
                temp = readUnsignedShort();
            } else {
                position += tableIndex * 4;
                temp = readUnsignedInt();
            }
            if (temp > 0L) {
                position = (int) (offset + temp);
                return true;
            }
        }
        position = pos;
        return false;
    }

    /**
     * Table entry 4 holds an int count followed by that many UTF strings; without it the table is empty.
     */
    public void readStringTable(int offset) throws UTFDataFormatException {
        String[] arr;

        // The new array replaces strings even when it is empty, while readers sliced earlier keep
        // the array they were given.
        int size = seekOffsetTable(offset, 4) ? readInt() : 0;
        arr = new String[size];
        for (int i = 0; i < size; i++) {
            arr[i] = readUTF();
        }
        strings = arr;
    }

    public String readStringRef() {
        int index = readUnsignedShort();
        // 0xFFFE marks a null reference, 0xFFFD an empty string
        if (index == 0xFFFE) {
            return null;
        } else if (index == 0xFFFD) {
            return "";
        }
        // References past the table also give null; strings must already be set or this line
        // throws.
        if (index >= strings.length) {
            return null;
        }
        return strings[index];
    }
}

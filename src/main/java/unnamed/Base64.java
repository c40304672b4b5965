/*
 * Decodes standard Base64 text into bytes, either a whole string or a slice of one, using a shared
 * 256-entry lookup table. Both decode methods trim characters outside the alphabet from each end
 * and count trailing '=' padding. They allow for CRLF line breaks every 76 characters, convert
 * full four-character groups to three bytes, and finish any shorter tail separately.
 */
package unnamed;

import java.util.Arrays;

public class Base64 {
    public static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    /**
     * Maps each character code below 256 to its 6-bit value, or to -1 when the character is not in
     * the alphabet; '=' maps to 0 so padding adds no bits.
     */
    public static final int[] DECODE_TABLE = new int[256];

    static {
        Arrays.fill(DECODE_TABLE, -1);
        for (int i = 0, length = ALPHABET.length; i < length; i++)
            DECODE_TABLE[ALPHABET[i]] = i;
        DECODE_TABLE['='] = 0;
    }

    public static final byte[] decode(String source, int offset, int length) {
        int tail = 0;
        if (length == 0) {
            return new byte[0];
        }
        // end is inclusive: it is the index of the slice's last character.
        int end = offset + length - 1;
        // skip characters outside the alphabet at both ends
        for (; offset < end && DECODE_TABLE[source.charAt(offset)] < 0; offset++) {
        }
        for (; end > 0 && DECODE_TABLE[source.charAt(end)] < 0; end--) {
        }
        int padding;
        if (source.charAt(end) == '=') {
            if (source.charAt(end - 1) == '=') {
                padding = 2;
            } else {
                padding = 1;
            }
        } else {
            padding = 0;
        }
        int charCount = end - offset + 1;
        // line separators ("\r\n" every 76 characters) present in the input
        int separatorCount;
        // If index 76 holds '\r', the input is taken as 76-character lines each followed by
        // "\r\n", and 2 characters per 78 are excluded; for example charCount 156 gives 156 / 78 =
        // 2, so separatorCount = 4.
        if (length > 76) {
            separatorCount = (source.charAt(76) == '\r' ? charCount / 78 : 0) << 1;
        } else {
            separatorCount = 0;
        }
        // Each character carries 6 bits, and each padding '=' removes one byte; for "TWE="
        // charCount is 4, so (4 * 6 >> 3) - 1 = 2 bytes.
        int byteCount = ((charCount - separatorCount) * 6 >> 3) - padding;
        byte[] bytes = new byte[byteCount];
        // Largest multiple of 3 not above byteCount; bytes up to this point come from complete
        // four-character groups.
        int evenCount = byteCount / 3 * 3;
        int out = 0;
        int groups = 0;

        while (out < evenCount) {
            int value = DECODE_TABLE[source.charAt(offset++)] << 18
                    | DECODE_TABLE[source.charAt(offset++)] << 12
                    | DECODE_TABLE[source.charAt(offset++)] << 6
                    | DECODE_TABLE[source.charAt(offset++)];
            bytes[out++] = (byte) (value >> 16);
            bytes[out++] = (byte) (value >> 8);
            bytes[out++] = (byte) value;
            // 19 groups of 4 characters fill one 76-character line, after which the two separator
            // characters are skipped.
            if (separatorCount > 0 && ++groups == 19) {
                offset += 2;
                groups = 0;
            }
        }

        // For the remaining 1 or 2 bytes, the characters before the padding are packed from bit 18
        // downward, then bytes are read from bit 16 and then bit 8; for "TWE=" the three
        // characters T, W, E fill 18 bits and yield 2 bytes.
        if (out < byteCount) {
            int index = 0;
            for (; offset <= end - padding; offset++) {
                tail |= DECODE_TABLE[source.charAt(offset)] << 18 - index * 6;
                index++;
            }

            int shift = 16;
            for (; out < byteCount; out++) {
                bytes[out] = (byte) (tail >> shift);
                shift -= 8;
            }
        }

        return bytes;
    }

    public static final byte[] decode(String source) {
        int length = source.length();
        int tail = 0;
        if (length == 0) {
            return new byte[0];
        }
        int end = length - 1;
        int start;
        // skip characters outside the alphabet at both ends
        for (start = 0; start < end && DECODE_TABLE[source.charAt(start) & 0xff] < 0; start++) {
        }
        for (; end > 0 && DECODE_TABLE[source.charAt(end) & 0xff] < 0; end--) {
        }
        int padding;
        if (source.charAt(end) == '=') {
            if (source.charAt(end - 1) == '=') {
                padding = 2;
            } else {
                padding = 1;
            }
        } else {
            padding = 0;
        }
        int charCount = end - start + 1;
        // line separators ("\r\n" every 76 characters) present in the input
        int separatorCount;
        if (length > 76) {
            separatorCount = (source.charAt(76) == '\r' ? charCount / 78 : 0) << 1;
        } else {
            separatorCount = 0;
        }
        int byteCount = ((charCount - separatorCount) * 6 >> 3) - padding;
        byte[] bytes = new byte[byteCount];
        int evenCount = byteCount / 3 * 3;
        int out = 0;
        int groups = 0;

        while (out < evenCount) {
            int value = DECODE_TABLE[source.charAt(start++)] << 18
                    | DECODE_TABLE[source.charAt(start++)] << 12
                    | DECODE_TABLE[source.charAt(start++)] << 6
                    | DECODE_TABLE[source.charAt(start++)];
            bytes[out++] = (byte) (value >> 16);
            bytes[out++] = (byte) (value >> 8);
            bytes[out++] = (byte) value;
            if (separatorCount > 0 && ++groups == 19) {
                start += 2;
                groups = 0;
            }
        }

        if (out < byteCount) {
            int index = 0;
            for (; start <= end - padding; start++) {
                tail |= DECODE_TABLE[source.charAt(start)] << 18 - index * 6;
                index++;
            }

            int shift = 16;
            for (; out < byteCount; out++) {
                bytes[out] = (byte) (tail >> shift);
                shift -= 8;
            }
        }

        return bytes;
    }
}

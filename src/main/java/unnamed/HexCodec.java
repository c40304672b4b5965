/*
 * Converts between strings, bytes and hex text. Encoding maps each nibble through a resolved
 * character table, while decoding parses each pair of characters as a base-16 number.
 */
package unnamed;

import android.text.TextUtils;

public class HexCodec {

    private final static String CHAR_TABLE = StringResolver.resolve("");


    /**
     * Two characters make one byte, so an odd trailing character is dropped: "4a0" yields a single
     * byte, 0x4a. A non-hex pair makes Integer.valueOf throw NumberFormatException.
     */
    public static byte[] hexToBytes(String strHex) {
        int m = 0, n = 0;
        int byteLen = strHex.length() / 2; // 每两个字符描述一个字节
        byte[] ret = new byte[byteLen];
        for (int i = 0; i < byteLen; i++) {
            m = i * 2 + 1;
            n = m + 1;
            int intVal = Integer.valueOf(strHex.substring(i * 2, m) + strHex.substring(m, n), 16);
            ret[i] = (byte) intVal;
        }
        return ret;
    }

    public static String stringToHex(String string) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(string)) return string;

        return bytesToHex(string.getBytes());
    }

    public static String hexToString(String data) {
        if (TextUtils.isEmpty(data)) return data;
        byte[] bytes = hexToBytes(data);
        return new String(bytes);
    }


    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuffer hexString = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(hexString, bytes[i]);
        }
        return hexString.toString();
    }

    /**
     * Writes the high nibble first, then the low one, so the table needs at least 16 characters.
     * For byte 0xA5 it picks indices 10 and 5.
     */
    private static void appendHexByte(StringBuffer buf, byte b) {
        buf.append(CHAR_TABLE.charAt((b >> 4) & 0x0f)).append(CHAR_TABLE.charAt(b & 0x0f));
    }

}

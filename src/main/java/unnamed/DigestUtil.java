/*
 * Small string helpers: a trim that accepts null, and a digest of a string rendered as uppercase
 * hex. When the resolved algorithm is unavailable, the digest falls back to the string's decimal
 * hashCode.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

    static {
        StringResolver.resolve("");
    }

    public static String toTrimmedString(Object obj) {
        if (obj == null) {
            return "";
        } else {
            return obj.toString().trim();
        }
    }

    public static String digestString(String s) {
        String res;
        try {
            MessageDigest mdigest = MessageDigest.getInstance(StringResolver.resolve(""));
            // getBytes uses the platform default charset, so the digest depends on it, and a null
            // s throws here.
            mdigest.update(s.getBytes());
            byte[] hash = mdigest.digest();
            res = bytesToHex(hash);
        } catch (NoSuchAlgorithmException e) {
            res = String.valueOf(s.hashCode());
            e.printStackTrace();
        }
        return res;
    }

    public static final String bytesToHex(byte[] dataBytes) {
        StringBuffer hexString = new StringBuffer(dataBytes.length);

        for (int i = 0; i < dataBytes.length; i++) {
            // Masking with 0xff makes negative bytes positive, and a single digit gets a leading
            // 0: byte -1 gives FF and byte 10 gives 0A.
            String hex = Integer.toHexString(0xff & dataBytes[i]);
            if (hex.length() < 2) {
                hexString.append(0);
            }
            hexString.append(hex.toUpperCase());
        }
        return hexString.toString();
    }
}

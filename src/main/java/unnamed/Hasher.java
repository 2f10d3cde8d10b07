/*
 * Turns text into the 32-character lowercase hex MD5 digest of its UTF-8 bytes; null input or any
 * failure gives an empty string.
 */
package unnamed;

import java.security.MessageDigest;

public class Hasher {
    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking yields 0..255, so each byte prints as exactly two digits, e.g. -1
                // becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

/*
 * hash encodes the value as UTF-8 and takes its MD5 digest. It then writes each of the 16 bytes as
 * two lowercase hex digits, giving a 32-character string.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 设备标识等敏感值的摘要（MD5 十六进制）
 */
public final class DeviceIdHasher {
    private DeviceIdHasher() {
    }

    public static String hash(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // %02x pads to two digits, so the byte 0x0a becomes "0a" rather than "a", and a
                // negative byte such as -1 becomes "ff".
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this case is rethrown unchecked instead of
            // being declared.
            throw new IllegalStateException(e);
        }
    }
}

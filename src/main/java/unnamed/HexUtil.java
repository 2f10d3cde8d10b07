/*
 * Converts objects to and from Java serialization bytes, and bytes to and from lowercase hex text.
 * serialize and deserialize log any failure through LogUtil and return null instead of throwing.
 * toHex and fromHex are inverses, so fromHex(toHex(b).toCharArray()) gives back b.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象的 Java 序列化与十六进制字符串互转
 */
public final class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtil() {
    }

    public static byte[] serialize(Object object) {
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
            out.flush();
            return bytes.toByteArray();
        } catch (Exception e) {
            LogUtil.errorException(null, e);
            return null;
        }
    }

    public static Object deserialize(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (Exception e) {
            LogUtil.errorException(null, e);
            return null;
        }
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Shifting and then masking keeps each nibble in 0..15 even for negative bytes; byte
            // 0xA3 picks a, then 3.
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    public static byte[] fromHex(char[] hex) {
        // Odd-length input cannot be split into pairs, so null is returned instead of a partial
        // array.
        if (hex.length % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex[i * 2], 16);
            int low = Character.digit(hex[i * 2 + 1], 16);
            // Character.digit accepts upper or lower case but returns -1 for any other character,
            // which makes the whole result null.
            if (high < 0 || low < 0) {
                return null;
            }
            // Example: characters a and 3 give high 10 and low 3, so (10 << 4) | 3 = 163, stored
            // as byte -93.
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}

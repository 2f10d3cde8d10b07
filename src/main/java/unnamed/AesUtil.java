/*
 * Wraps AES key generation, encryption and decryption in static helpers that report any exception
 * to ErrorReporter2 under logTag and return null instead of throwing. encrypt and decrypt both
 * build their Cipher from the bare "AES" transformation, so bytes from one can be reversed by the
 * other only with the same key and the provider's default mode and padding.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {

    private static final String logTag = "gc3";

    private AesUtil() {

    }

    /**
     * 生成 aes 密钥
     *
     * @return 生成的密钥
     */
    public static byte[] generateKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            // Requests a 256-bit key, so a successful result holds 32 bytes; if the provider
            // rejects that size, the catch reports it and the method returns null.
            keyGenerator.init(256);
            SecretKey secretKey = keyGenerator.generateKey();
            return secretKey.getEncoded();
        } catch (Exception e) {
            ErrorReporter2.report(logTag, e, "initKey");
        }
        return null;
    }

    /**
     * 解密
     *
     * @param data 加密的数据
     * @param key  密钥
     * @return 解密结果
     */
    public static byte[] decrypt(final byte[] data, final byte[] key) {
        // Null input returns null without any report, the same value a cipher failure yields, so
        // callers cannot tell the two apart from the result.
        if (data == null || key == null) {
            return null;
        }
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            ErrorReporter2.report(logTag, e, "decrypt");
        }
        return null;
    }


    public static byte[] encrypt(final byte[] data, final byte[] key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            ErrorReporter2.report(logTag, e, "encrypt");
        }
        return null;
    }

}

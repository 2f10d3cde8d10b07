/*
 * Turns a seed string into a key: the MD5 digest of its bytes, read as a number and written in
 * base 36.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5KeyGenerator implements KeyGenerator2 {

    private static final String ALGORITHM = "MD5";

    private static final int RADIX = 36;

    /**
     * Returns the 16-byte digest, or null after logging if the MD5 algorithm is unavailable.
     */
    private byte[] computeMd5(byte[] input) {
        try {
            MessageDigest digest = MessageDigest.getInstance(ALGORITHM);
            digest.update(input);
            return digest.digest();
        } catch (NoSuchAlgorithmException nsaEx) {
            ErrorLogger.log(nsaEx);
        }
        return null;
    }

    @Override
    public String generate(String seed) {
        // getBytes uses the platform default charset, so the key depends on that charset for
        // non-ASCII seeds.
        byte[] digest = computeMd5(seed.getBytes());
        // BigInteger reads the digest as a signed two's-complement number. abs() makes the result
        // non-negative before it is written with digits 0-9 and a-z.
        return new BigInteger(digest).abs().toString(RADIX);
    }
}

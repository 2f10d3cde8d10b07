/*
 * Both methods return the very array they receive; encode ignores its mode argument.
 */
package unnamed;

/**
 * SDK 字符串加解密的字节变换。其密钥属于隐藏字符串：字节原样通过
 */
public final class ByteTransformer2 {
    private ByteTransformer2() {
    }

    public static byte[] decode(byte[] data) {
        return data;
    }

    public static byte[] encode(byte[] data, int mode) {
        return data;
    }
}
